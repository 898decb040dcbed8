/*
 * Runs a listener's onProgress on a fresh background thread and reports each stage through a
 * Handler on the thread that built the object. The stages are: pre (show progress), success or
 * failure, then cleanup. Builder-style setters, called before progress(), choose how progress is
 * shown, either as a ProgressDialog, as an inline status row swapped in for a caller's view, or
 * both. They also choose how success and failure are reported: an auto-closing message, a confirm
 * dialog, a retry dialog, or tappable retry text. A retry calls doProgress again, and the new run
 * reuses the same fields and views.
 */
package com.talrevio.lib.async;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 包装在后台线程中执行的异步执行进度类
 * 
 */
public class AsyncProgress {

	/**
	 * 进行自动关闭的等待时间
	 */
	private final long AUTO_CLOSE_DIALOG_DURATION = 2000;
	/**
	 * Default for progressTimeOut, in milliseconds; setTimeout overwrites the stored value.
	 */
	private final long DEFAULT_PROGRESS_TIME_OUT = 5000;
	/**
	 * 当前执行进度的 错误信息
	 */
	private String errorMessage;
	/**
	 * Written on the background thread when onProgress throws, before the failure runnable is
	 * posted. It is read by that runnable and by the retry dialog's cancel button.
	 */
	private Exception appException;
	private String progressName;
	private String successMessage;
	private String successTitle;
	private String successConfirmBtnText;
	private String retryText;
	private String failedMessage;
	private String failedTitle;
	private String failedConfirmBtnText;
	private String retryBtnText;
	private String cancelBtnText;
	private String progressingMessage;
	/**
	 * isProgressDialog and isProgressView are independent, so both can be on; the progress and
	 * cleanup runnables handle each flag separately.
	 */
	private boolean isProgressDialog;
	private boolean isProgressView;
	/**
	 * Defaults to true. Unless setIsAskRetry(false) is called, a failure shows either a retry
	 * dialog or tappable retry text instead of a plain message.
	 */
	private boolean isAskRetry = true;
	private boolean isConfirmFailed = false;
	private boolean isConfirmSuccess = false;

	/**
	 * Shared by the retry, auto-close and confirm dialogs; each one created replaces the previous
	 * reference here.
	 */
	private AlertDialog dialog;
	private ProgressDialog progressDialog;
	private Context ctx;
	private AsyncProgressListener listener;
	/**
	 * Always this; every setter returns it so calls can be chained.
	 */
	private AsyncProgress instance;
	private Thread progressThread;
	/**
	 * Created during construction, so it is bound to that thread's Looper. The constructor must
	 * therefore run on a thread that has one, normally the UI thread, and all the runnables below
	 * run on that thread.
	 */
	private Handler mHandler = new Handler();

	private ViewGroup progressView;
	private ProgressBar progressBarStatus;
	private TextView tvProgressStatus;
	private LinearLayout llProgressStatus;
	private long progressTimeOut = DEFAULT_PROGRESS_TIME_OUT;

	/**
	 * 执行前初始化并展示进度条，展示进度条信息
	 */
	private final Runnable runnablePreProgress = new Runnable() {
		@Override
		public void run() {
			// initProgressBar builds views only on first use, so retries reuse the same dialog and
			// status row.
			initProgressBar();
			showProgressBar();
		}
	};

	/**
	 * 进度执行成功后的
	 */
	private final Runnable runnableProgressSuccess = new Runnable() {
		@Override
		public void run() {
			try {
				// 展示成功提示
				if (successMessage != null && successMessage.length() > 0) {
					if (isConfirmSuccess) {
						showConfirmDialog(successTitle, successMessage,
								successConfirmBtnText);
					} else {
						showAutoCloseMessage(successMessage);
					}
				}
				// Reverses showProgressBar: the caller's view comes back and the status row is
				// hidden.
				if (isProgressView) {
					if (progressView != null && llProgressStatus != null) {
						progressView.setVisibility(View.VISIBLE);
						llProgressStatus.setVisibility(View.GONE);
						llProgressStatus.setEnabled(true);
					}
				}
				// 把执行控制权交给用户接口
				listener.onProgressSuccess();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 进度执行失败后
	 */
	private final Runnable runnableProgressFailed = new Runnable() {
		@Override
		public void run() {
			try {
				String failMsg = "";
				// 根据展示的参数，展示不同的错误实现信息
				if (isProgressView) {
					// Example: failedMessage is null, errorMessage is "timeout" and retryText is
					// empty. The row then reads "timeout", two spaces, and the built-in retry
					// hint.
					if (failedMessage != null && failedMessage.length() > 0) {
						failMsg = failedMessage;
					} else {
						failMsg = errorMessage;
					}
					if (isAskRetry) {
						failMsg += "  ";
						failMsg += retryText != null && retryText.length() > 0 ? retryText
								: "(\u70b9\u51fb\u91cd\u8bd5)";
					}
					// The row is re-enabled, so a tap starts doProgress again, but only if its
					// click listener was attached when the row was first built.
					tvProgressStatus.setText(failMsg);
					llProgressStatus.setEnabled(true);
				} else {
					// Without a progress view, the order of checks decides the mode: the retry
					// dialog wins over isConfirmFailed, and an auto-close message is used only
					// when both are off.
					if (isAskRetry) {
						// 显示重试信息
						showRetryDialog();
					} else if (isConfirmFailed) {
						failMsg = failedTitle != null && failedTitle.length() > 0 ? failedTitle
								: "\u9519\u8bef";
						String confirmMsg = failedMessage != null
								&& failedMessage.length() > 0 ? failedMessage
								: errorMessage;
						String confirmBtnText = failedConfirmBtnText != null
								&& failedConfirmBtnText.length() > 0 ? failedConfirmBtnText
								: "\u786e\u5b9a";
						showConfirmDialog(failMsg, confirmMsg, confirmBtnText);
					} else {
						showAutoCloseMessage(failedMessage != null
								&& failedMessage.length() > 0 ? failedMessage
								: errorMessage);
					}
				}
				// In retry-dialog mode this is left to the cancel button.
				if (isProgressView || !isAskRetry) {
					listener.onProgressFailed(appException);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 无论成功或者失败，执行后的收尾工作
	 */
	private final Runnable runnableAfterProgressed = new Runnable() {
		@Override
		public void run() {
			try {
				// Posted from doProgress's finally block, after the success or failure post, so on
				// the handler thread it always runs last.
				if (isProgressDialog && progressDialog != null) {
					progressDialog.dismiss();
				}
				if (isProgressView) {
					if (progressView != null && llProgressStatus != null) {
						llProgressStatus.setEnabled(true);
						// Only the spinner is hidden. After a failure the row's text stays
						// visible, and after a success the row was already hidden by the success
						// runnable.
						progressBarStatus.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reached only by Throwables that are not Exceptions, because doProgress catches every
	 * Exception. In that case no success or failure runnable is posted, although the finally block
	 * still posts the cleanup.
	 */
	private class ErrHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			System.out.println("Thread name:" + thread.getName() + ",Message:"
					+ throwable.getMessage());
			throwable.printStackTrace();
		}
	}

	public AsyncProgress(Context ctx, AsyncProgressListener listener) {
		this.ctx = ctx;
		this.listener = listener;
		instance = this;
		progressName = "";
	}

	/**
	 * 执行进度
	 * 
	 * @return
	 */
	public AsyncProgress progress() {
		// Each call starts a new thread. A second call while a run is still going gives two
		// concurrent runs writing the same fields.
		doProgress();
		return instance;
	}

	/**
	 * 显示进度窗口
	 * 
	 * @return
	 */
	public AsyncProgress setProgressBar(String progressingMessage) {
		isProgressDialog = true;
		this.progressingMessage = progressingMessage;
		return instance;
	}

	/**
	 * 在指定的view中执行进度条
	 * @param parentView
	 * @param progressingMessage
	 * @return
	 */
	public AsyncProgress setProgressView(ViewGroup parentView,
			String progressingMessage) {
		// parentView is hidden and a status row is added next to it in its parent. The view must
		// already sit in a ViewGroup parent when the first run starts.
		isProgressView = true;
		this.progressView = parentView;
		this.progressingMessage = progressingMessage;
		return instance;
	}

	/**
	 * 设置异步执行过程名称
	 * 
	 * @param name
	 * @return
	 */
	public AsyncProgress setProgressName(String name) {
		progressName = name;
		return instance;
	}

	/**
	 * 设置执行成功的消息。此消息框会自动关闭。
	 * 
	 * @return
	 */
	public AsyncProgress setSuccessMessage(String message) {
		successMessage = message;
		return instance;
	}

	/**
	 * 设置执行成功的消息，增加消息自定义标题和确定按钮的文本信息
	 * 
	 * @param title
	 * @param message
	 * @param confirmBtnText
	 * @return
	 */
	public AsyncProgress setSuccessMessage(String title, String message,
			String confirmBtnText) {
		// The three-argument form turns on isConfirmSuccess, so success shows a dialog that waits
		// for the button instead of closing itself.
		isConfirmSuccess = true;
		successMessage = message;
		successTitle = title;
		successConfirmBtnText = confirmBtnText;
		return instance;
	}

	// ================ 配置执行过程中错误后的重试信息 ========================
	public AsyncProgress setIsAskRetry(boolean isAskRetry) {
		this.isAskRetry = isAskRetry;
		return instance;
	}

	/**
	 * 设置错误后允许重试的选项, 异常类统一以"点击重试"为提示文本
	 * 
	 * 
	 * @return
	 */
	public AsyncProgress setDefaultRetry() {
		isAskRetry = true;
		return instance;
	}

	/**
	 * 在列表中刷新重试，（点击刷新或点击重试）
	 * 
	 * @return
	 */
	public AsyncProgress setRetryText(String failedMessage, String retryText) {
		// Turns retry on as well, so the text is used as tappable retry text in view mode and as
		// the message in the retry dialog.
		isAskRetry = true;
		this.failedMessage = failedMessage;
		this.retryText = retryText;
		return instance;
	}

	public AsyncProgress setRetryDialog(String failedTitle,
			String failedMessage, String retryBtnText, String cancelBtnText) {
		isAskRetry = true;
		this.failedTitle = failedTitle;
		this.failedMessage = failedMessage;
		this.retryBtnText = retryBtnText;
		this.cancelBtnText = cancelBtnText;
		return instance;
	}

	/**
	 * 设置执行失败的信息。
	 * 
	 * @param failedMessage
	 * @return
	 */
	public AsyncProgress setProgressFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
		return instance;
	}

	/**
	 * 提供以用户确定为终点的失败信息提醒
	 * 
	 * @param failedMessage
	 * @param confirmBtnText
	 * @return
	 */
	public AsyncProgress setProgressFailedMessage(String failedMessage,
			String confirmBtnText) {
		// Takes effect only when isAskRetry is false; while retry is on, the failure runnable
		// shows the retry dialog or row instead.
		isConfirmFailed = true;
		this.failedMessage = failedMessage;
		this.failedConfirmBtnText = confirmBtnText;
		return instance;
	}

	// ==================设置执行的时间范围 ===============================
	public AsyncProgress cancel() {
		return instance;
	}

	/**
	 * 设置超时时间
	 * 
	 * @param timeoutMilliseconds
	 *            单位（毫秒）
	 * @return
	 */
	public AsyncProgress setTimeout(long timeoutMilliseconds) {
		progressTimeOut = timeoutMilliseconds;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, progressTimeOut);
		return instance;
	}

	/**
	 * 执行过程。用户如果设置了需要重试的状态，注意避免死循环
	 */
	private void doProgress() {
		progressThread = new Thread() {
			@Override
			public void run() {
				try {
					// Posts run in queue order, so pre always runs before success, failure and
					// cleanup. onProgress starts immediately on this thread, though, and can begin
					// before the progress UI appears.
					mHandler.post(runnablePreProgress);
					listener.onProgress();
					mHandler.post(runnableProgressSuccess);
				} catch (Exception e) {
					e.printStackTrace();
					// errorMessage comes from getMessage and may be null. Every message fallback
					// then ends in null, and showAutoCloseMessage shows nothing.
					appException = e;
					errorMessage = e.getMessage();
					mHandler.post(runnableProgressFailed);
				} finally {
					mHandler.post(runnableAfterProgressed);
				}
			}
		};
		ErrHandler errHandle = new ErrHandler();
		// Catches Throwables that escape the catch block below, logging them instead of leaving
		// them to the default handler.
		progressThread.setUncaughtExceptionHandler(errHandle);
		progressThread.start();

	}

	/**
	 * 根据显示类型，初始化进度条
	 */
	private void initProgressBar() {
		// 初始化进度条
		if (isProgressView && llProgressStatus == null) {
			initProgressStatusView();
		}
		// 初始化对话框
		if (isProgressDialog && progressDialog == null) {
			initProgressDialog();
		}
	}

	/**
	 * 根据显示类型，展示进度条
	 */
	private void showProgressBar() {
		// 展示进度条
		if (isProgressDialog && progressDialog != null) {
			progressDialog.show();
		}
		if (isProgressView) {
			if (progressView != null && llProgressStatus != null) {
				// The row is disabled while the run is busy, so taps on it cannot start a second
				// run until cleanup re-enables it.
				progressView.setVisibility(View.GONE);
				progressBarStatus.setVisibility(View.VISIBLE);
				llProgressStatus.setVisibility(View.VISIBLE);
				llProgressStatus.setEnabled(false);
			}
		}
	}

	/**
	 * 初始化进度窗口
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (progressingMessage != null) {
			progressDialog.setMessage(progressingMessage);
		}
		progressDialog.setIndeterminate(false);
		// Not cancelable, so the back key cannot close it; only the cleanup runnable dismisses it.
		progressDialog.setCancelable(false);
	}

	/**
	 * 在目标view中添加进度条信息
	 */
	private void initProgressStatusView() {
		llProgressStatus = new LinearLayout(ctx);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// These margins, and the 30 by 30 spinner size below, are raw pixels; only the text size
		// is given in dip.
		llParams.setMargins(10, 5, 10, 5);
		llProgressStatus.setOrientation(LinearLayout.HORIZONTAL);
		llProgressStatus.setGravity(Gravity.CENTER);
		llProgressStatus.setLayoutParams(llParams);
		// 创建ProgressBar小图标
		progressBarStatus = new ProgressBar(ctx);
		LinearLayout.LayoutParams pblParams = new LinearLayout.LayoutParams(30,
				30);
		pblParams.setMargins(0, 0, 0, 0);
		progressBarStatus.setLayoutParams(pblParams);
		// 创建进度信息的TextView
		tvProgressStatus = new TextView(ctx);
		LinearLayout.LayoutParams tvlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvlParams.setMargins(10, 0, 0, 0);
		tvProgressStatus.setLayoutParams(tvlParams);
		tvProgressStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tvProgressStatus.setText(progressingMessage);
		// 将内容添加入进度条
		llProgressStatus.addView(progressBarStatus);
		llProgressStatus.addView(tvProgressStatus);

		// The row is appended as the last child of progressView's parent, not put at
		// progressView's position.
		progressView.setVisibility(View.GONE);
		((ViewGroup) progressView.getParent()).addView(llProgressStatus);
		// Checked only when the row is first built. Changing isAskRetry later neither adds nor
		// removes the listener.
		if (isAskRetry) {
			llProgressStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 重试任务
					doProgress();
				}
			});
		}
	}

	/**
	 * 失败后的重试
	 */
	private void showRetryDialog() {
		String msg;
		String btnText;
		String title;
		// Example: with no failedTitle and a progressName of "Sync", the title is "Sync" followed
		// by a built-in suffix. The message and button fall back the same way.
		title = failedTitle != null && failedTitle.length() > 0 ? failedTitle
				: progressName + "\u5931\u8d25";
		msg = failedMessage != null && failedMessage.length() > 0 ? failedMessage
				: errorMessage;
		btnText = retryBtnText != null && retryBtnText.length() > 0 ? retryBtnText
				: "\u91cd\u8bd5";
		// Not cancelable, so the user must press a button: retry runs doProgress again, and cancel
		// is the only path that passes the failure to the listener in this mode.
		dialog = new AlertDialog.Builder(ctx)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(btnText,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								doProgress();
							}
						})
				.setNegativeButton(
						cancelBtnText != null && cancelBtnText.length() > 0 ? cancelBtnText
								: "\u53d6\u6d88",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								listener.onProgressFailed(appException);
							}
						}).create();

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示自动关闭的消息框
	 * 
	 * @param msg
	 */
	private void showAutoCloseMessage(final String msg) {
		// A null or empty message shows no dialog and schedules no close.
		if (msg == null || msg.length() == 0) {
			return;
		}
		try {
			dialog = new AlertDialog.Builder(ctx).setMessage(msg).create();
			// A new executor per call, shut down once the close is scheduled.
			ScheduledExecutorService executor = Executors
					.newSingleThreadScheduledExecutor();
			// Reads the shared dialog field when it fires. It therefore closes whichever dialog
			// the field holds at that moment, which may be a newer one.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					try {
						if (dialog != null)
							dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			executor.schedule(runner, AUTO_CLOSE_DIALOG_DURATION,
					TimeUnit.MILLISECONDS);
			// Under the executor's default policy, shutdown still lets the delayed close run; the
			// thread then ends after about 2000 ms.
			executor.shutdown();
			if (dialog != null) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null button listener still closes the dialog, because AlertDialog buttons dismiss it after
	 * any click.
	 */
	private void showConfirmDialog(String title, String msg, String btnText) {
		dialog = new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
				.setPositiveButton(btnText, null).create();
		dialog.show();
	}
}
