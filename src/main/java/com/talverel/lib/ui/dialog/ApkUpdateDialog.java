/*
 * Shows an APK update prompt and, when the user confirms, downloads the file at url into
 * fileSavePath on a background thread, then opens the package installer. The constructor shows an
 * AlertDialog at once and replaces its window content with the update layout. The download button
 * starts FileDownloadThread, which posts size, progress, completion and error messages to mHandler
 * on the UI thread; the handler updates the progress views and closes the dialog. Each stage is
 * also reported as an app-wide broadcast whose action is APKUPDATE_ALERTDIALOG_FILTTER and whose
 * int extra holds a stage code.
 */
package com.talverel.lib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talverel.lib.ui.Constants;
import com.talverel.lib.ui.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * The themed two-argument Builder is only reached after the
 * Constants.IS_SUPPORTS_ICE_CREAM_SANDWICH runtime check, so the lint warning is silenced here.
 */
@SuppressLint("NewApi")
public class ApkUpdateDialog {

	private AlertDialog alertDialog;
	private TextView titleView;
	private TextView messageView;
	private LinearLayout progressBarLayout;
	private ProgressBar progressBar;
	private TextView curProgressTextView;
	private TextView curSizeTextView;
	private TextView totalSizeTextView;
	private Button cancel;
	private Button downloadButton;
	/**
	 * Set to true in startDownload and back to false by the completion and error cases of
	 * mHandler; while it is true, a second tap on the download button does not start another
	 * thread.
	 */
	private Boolean isDownloading = false;
	/**
	 * Neither the back key nor a touch outside the dialog cancels it; unknown modes are treated
	 * the same way.
	 */
	public static final int INTERACTION_MODE_STRICT = 0;
	/**
	 * 触摸窗口外面不能取消窗体，手机的回退键可以关闭窗体
	 */
	public static final int INTERACTION_MODE_CANCELABLE = 1;

	/**
	 * Both the back key and a touch outside the dialog cancel it.
	 */
	public static final int INTERACTION_MODE_RELAXED = 2;

	/**
	 * Only records the last mode passed in; the dialog's cancel behaviour keeps the AlertDialog
	 * defaults until setInteractionMode is called.
	 */
	private int interactionMode = INTERACTION_MODE_STRICT;

	/**
	 * Broadcast action and the name of its int extra; receivers must register for this action to
	 * follow the dialog's stages.
	 */
	private static final String APKUPDATE_ALERTDIALOG_FILTTER = "APKUPDATE_ALERTDIALOG_FILTTER";
	private static final String APKUPDATE_ALERTDIALOG_EXTRADATA = "APKUPDATE_ALERTDIALOG_EXTRADATA";
	/**
	 * Broadcast stage codes: -1 on network or IO failure, 1000 on every dismiss, 1 when download
	 * is tapped, 2 on completion. The cancel button also sends the literal 1009.
	 */
	private static final int APKUPDATE_ALERTDIALOG_ONEXCEPTION = -1;
	private static final int APKUPDATE_ALERTDIALOG_DISMISS = 1000;
	private static final int APKUPDATE_ALERTDIALOG_CANCEL = 1001;
	private static final int APKUPDATE_ALERTDIALOG_DOWNLOADING = 1;
	private static final int APKUPDATE_ALERTDIALOG_ONCOMPLATE = 2;
	private String url; // 要下载的文件网络路径
	private String fileSavePath; // 文件保存路径

	private Context context;// 上下文
	// 定义一些提示信息字段
	private static final int MSG_NETWORK_ERROR = 1000;// 网络错误信息
	private static final int MSG_FILE_DOWNLOADING = 1001;// 文件下载中信息
	private static final int MSG_FILE_DOWNLOADING_COMPLATE = 1002;// 文件下载完成信息
	private static final int MSG_IO_EXCEPTION = 1003;
	private static final int MSG_GET_FILE_TOTAL_SIZE = 1004;

	/**
	 * A null isWindowTransparent counts as false; the transparent style is applied only on API 14
	 * and above, and older devices get a plain dialog.
	 */
	public ApkUpdateDialog(Context context, Boolean isWindowTransparent,
			String url, String fileSavePath) {
		this.context = context;
		this.url = url;
		this.fileSavePath = fileSavePath;
		if (isWindowTransparent != null && isWindowTransparent) {
			if (Constants.IS_SUPPORTS_ICE_CREAM_SANDWICH) {
				alertDialog = new AlertDialog.Builder(context,
						R.style.jvr_ui_dialog).create();
			} else {
				alertDialog = new AlertDialog.Builder(context).create();
			}
		} else {
			alertDialog = new AlertDialog.Builder(context).create();
		}
		// The dialog is shown before initViews replaces its window content, so the custom layout
		// is installed after the AlertDialog has set up its own window.
		alertDialog.show();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Fires on every dismissal, including the ones done by the cancel button,
				// completion and errors, so a completed download yields both code 2 and code 1000.
				sendBroadcast(APKUPDATE_ALERTDIALOG_DISMISS);
			}
		});
		initViews();
	}

	/**
	 * 初始化布局
	 **/
	private void initViews() {
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.update_dialog);
		titleView = (TextView) window.findViewById(R.id.title);
		messageView = (TextView) window.findViewById(R.id.message);
		progressBarLayout = (LinearLayout) window
				.findViewById(R.id.progressBarLayout);
		progressBar = (ProgressBar) window
				.findViewById(R.id.progress_horizontal_color);
		curProgressTextView = (TextView) window
				.findViewById(R.id.progressTextView);
		curSizeTextView = (TextView) window.findViewById(R.id.curSize);
		totalSizeTextView = (TextView) window.findViewById(R.id.totalSize);
		cancel = (Button) window.findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismissing here also fires the dismiss listener, so a cancel emits 1000 as well
				// as 1009.
				alertDialog.dismiss();
				sendBroadcast(1009);
			}
		});
		downloadButton = (Button) window.findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A download is already running: the cancel button is greyed out and made
				// unclickable instead of a second thread being started.
				if (isDownloading) {
					Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT).show();
					cancel.setTextColor(0xFFD7D6D5);
					cancel.setClickable(false);
				} else {
					// With no URL or save path there is nothing to fetch, so the dialog is closed
					// at once; broadcast 1 is still sent below in this branch.
					if (TextUtils.isEmpty(url)
							|| TextUtils.isEmpty(fileSavePath)) {
						Toast.makeText(context, "网络错误，下载失败！",
								Toast.LENGTH_SHORT).show();
						alertDialog.dismiss();
					} else {// 调用startDownload()方法开始下载
						startDownload();
						alertDialog.setTitle("下载中");
						Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT)
								.show();
						cancel.setTextColor(0xFFD7D6D5);
						cancel.setClickable(false);
					}
					sendBroadcast(APKUPDATE_ALERTDIALOG_DOWNLOADING);
				}
			}
		});

	}

	/**
	 * 开始下载
	 **/
	private void startDownload() {
		// Always starts at offset 0, so any existing file at fileSavePath is truncated by down()
		// before the first write.
		File file = new File(fileSavePath);
		// 定义文件下载线程
		FileDownloadThread fileDownloadThread = new FileDownloadThread(url,
				file, 0, mHandler);
		fileDownloadThread.start();
		Log.e("FileDownloadThread", "正在下载...");
		isDownloading = true;
		progressBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Inner thread that writes the HTTP body into file, resuming from curPosition after a suspend;
	 * it reads the enclosing class's message codes and posts to the handler it is given.
	 */
	public class FileDownloadThread extends Thread {
		// 指定下载的URL
		private String urlString;
		private File file;
		private int startPosition;// 从何处开始下载，用于断点续传
		/**
		 * Bytes read per iteration; stop and suspend flags are checked once per buffer, so they
		 * take effect within one 5 KB read.
		 */
		private static final int BUFFER_SIZE = 5 * 1024;// 下载文件时，缓冲单元大小
		private static final String TAG = "FileDownloadThread";
		private boolean finished = false; // 下载是否完成
		private boolean isstop = false; // 用于控制下载线程是否停止 ,false表示没有停止，true表示停止
		/**
		 * Count of bytes written so far; held in an int, so sizes and offsets are limited to
		 * Integer.MAX_VALUE bytes.
		 */
		private int curPosition; // 已经下载多少字节
		/**
		 * Total expected length in bytes, 0 until the first response and then remaining length
		 * plus startPosition.
		 */
		private int filesize = 0; // 文件大小
		/**
		 * Makes MSG_GET_FILE_TOTAL_SIZE go out once, even though down() runs again after each
		 * resume.
		 */
		private Boolean isGetFileTotalSize = false;
		private Handler handler;// 这个用于同主线程之间的通信

		public FileDownloadThread(String url, File file, int startPosition,
				Handler handler) {
			Log.i(TAG, "url:" + url + " file;" + file.getAbsolutePath()
					+ " startPosition;" + startPosition + " handler:" + handler);
			this.urlString = url;
			this.file = file;
			this.startPosition = startPosition;
			this.curPosition = startPosition;
			this.handler = handler;
			this.isGetFileTotalSize = false;
		}

		/**
		 * 不实现正常的停止功能，实现suspend功能（自定义停止和再运行功能）
		 */
		public void run() {

			// Each pass calls down(); a pass ends by finishing, stopping, failing or suspending.
			// After a suspend the next pass blocks on control until setSuspend(false) notifies,
			// and the following down() resumes at curPosition.
			while (!finished && !isstop) {

				synchronized (control) {
					if (suspend) {

						try {
							control.wait();

						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}

				}
				down();

			}

		}

		private void down() {
			// Resumes where the last pass stopped writing; example: a suspend after 300000 bytes
			// makes this pass request bytes=300000- and write from offset 300000.
			startPosition = curPosition;
			byte[] buf = new byte[BUFFER_SIZE];
			URL url;
			try {
				url = new URL(urlString);
				if (!file.exists()) {
					file.createNewFile();
				}
				// http与https均使用系统默认的证书校验
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				// The else branch marks the thread stopped and reports MSG_NETWORK_ERROR without
				// reading anything.
				if (con.getReadTimeout() < 5 * 1000 && filesize != -1) {
					// The Range header must be set before getContentLength(), because that call
					// connects, and request properties cannot be changed on a connected
					// HttpURLConnection.
					con.setRequestProperty("Range", "bytes=" + startPosition
							+ "-");
					// A negative length means the server gave none, so progress cannot be
					// measured; the IOException is reported as MSG_IO_EXCEPTION.
					if (con.getContentLength() < 0) {
						throw new IOException("content length unknown");
					}
					// The ranged response length counts only the remaining bytes: 700000 remaining
					// from start 300000 gives filesize 1000000.
					filesize = con.getContentLength() + startPosition;
					if (isGetFileTotalSize == false && handler != null) {
						Message msg = new Message();
						msg.what = MSG_GET_FILE_TOTAL_SIZE;
						msg.arg1 = 0;
						msg.arg2 = filesize;
						handler.sendMessage(msg);
						isGetFileTotalSize = true;
					}

					// A zero remaining length means nothing is left to fetch, so the else branch
					// reports completion straight away.
					if (startPosition < filesize) {
						Log.i(TAG, "con.getContentLength() ="
								+ con.getContentLength() + " filesize;"
								+ filesize + " startPosition;" + startPosition);
						RandomAccessFile fos = new RandomAccessFile(file, "rw");
						// Cuts off any bytes past the resume point and positions writes there; on
						// the first pass start is 0, which empties the file.
						fos.setLength(startPosition);
						fos.seek(startPosition);
						BufferedInputStream bis = new BufferedInputStream(
								con.getInputStream());
						while (curPosition < filesize) {

							// Suspend or stop closes both streams and returns without any message;
							// curPosition keeps the byte count so a later pass resumes from it.
							if (isstop || suspend) {
								Log.i(TAG, "isstop:" + isstop);
								Log.i(TAG, "suspend:" + suspend);
								bis.close();
								fos.close();

								return;
							}

							int len = bis.read(buf, 0, BUFFER_SIZE);
							// The stream ended before filesize bytes arrived; the exception routes
							// to MSG_IO_EXCEPTION through the catch below.
							if (len == -1) {
								bis.close();
								fos.close();
								throw new IOException("unexpected end of stream");
							}
							fos.write(buf, 0, len);
							curPosition = curPosition + len;
							long temptime = System.currentTimeMillis();
							int x = 0;
							// Progress is posted at most once per second; posttime starts at 0, so
							// the first chunk always reports.
							if ((temptime - posttime) > 1000) {
								posttime = temptime;
								// Whole percent: 123456 of 1000000 gives 0.123456 * 10000 =
								// 1234.56, cast to 1234, then 1234 / 100 = 12. The *1.0 makes the
								// division floating point.
								x = (int) (curPosition * 1.0 / filesize * 10000) / 100;

								Log.i(TAG, "curPosition/filesize=" + curPosition + "/" + filesize
										+ "=" + x);
								if (handler != null) {
									Message msg = new Message();
									msg.what = MSG_FILE_DOWNLOADING;
									msg.arg1 = x;
									msg.arg2 = curPosition;
									handler.sendMessage(msg);
								}
							}

						}
						bis.close();
						fos.close();
						// Setting finished ends the run loop after this pass.
						this.finished = true;

						if (handler != null) {
							Message msg = new Message();
							msg.what = MSG_FILE_DOWNLOADING_COMPLATE;
							msg.arg1 = 100;
							msg.arg2 = filesize;
							handler.sendMessage(msg);

						}

					} else {
						this.finished = true;
						if (handler != null) {
							Message msg = new Message();
							msg.what = MSG_FILE_DOWNLOADING_COMPLATE;
							msg.arg1 = 100;
							msg.arg2 = filesize;
							handler.sendMessage(msg);
						}

					}
				} else {

					// Setting isstop ends the run loop, so this failure is not retried.
					this.isstop = true;
					if (handler != null) {
						Message msg = new Message();
						msg.what = MSG_NETWORK_ERROR;
						msg.arg1 = 0;
						msg.arg2 = 0;
						handler.sendMessage(msg);
					}
				}
			} catch (IOException e) {
				// Reports only if the thread was not already stopped, so a failure after
				// stop_download() sends no message; setting isstop keeps run() from calling down()
				// again.
				if (!isstop) {
					this.isstop = true;
					if (handler != null) {
						Message msg = new Message();
						msg.what = MSG_IO_EXCEPTION;
						msg.arg1 = 0;
						msg.arg2 = filesize;
						handler.sendMessage(msg);
					}
				}

				e.printStackTrace();
			}

		}

		/**
		 * Time in milliseconds of the last progress message, used by the once-per-second check.
		 */
		private long posttime;

		public boolean isFinished() {
			return finished;
		}

		public boolean isstop() {
			return isstop;
		}

		/**
		 * Only raises the flag; the copy loop sees it before its next read, and no handler message
		 * is sent for a stop.
		 */
		public void stop_download() {
			this.isstop = true;
		}

		/**
		 * 暂停和启动
		 */
		private String control = "";
		private boolean suspend = false;

		// 修改布尔变量的状态[suspend]

		public void setSuspend(boolean stop) {
			// Waiters are woken only on resume; suspending just sets the flag, which the copy loop
			// and run loop then observe.
			if (stop == false) {
				synchronized (control) {
					control.notifyAll();
				}
			}
			this.suspend = stop;
		}

		public boolean isSuspend() {
			return suspend;
		}

	}

	// 运用handler把实时的信息反馈到主线程中，线程不能直接更新UI
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_FILE_TOTAL_SIZE:
				// arg2 holds the total in bytes, shown as megabytes, e.g. "/1.5 M".
				totalSizeTextView.setText("/" + decimalFormat(msg.arg2) + " M");// 实时显示文件大小
				break;
			case MSG_FILE_DOWNLOADING:
				// arg1 is the whole percent computed in down(), so the bar is assumed to have a
				// max of 100.
				progressBar.setProgress(msg.arg1);// 实时显示下载进度
				curProgressTextView.setText(msg.arg1 + "%");// 实时显示下载百分比
				curSizeTextView.setText(decimalFormat(msg.arg2) + " M");// 实时显示已下载大小
				break;
			case MSG_FILE_DOWNLOADING_COMPLATE:
				Toast.makeText(context, "下载完成！", Toast.LENGTH_SHORT).show();
				System.out.println("FileDownloadThread下载完成！");

				// The installer is pointed at the same path the thread wrote, after the dialog is
				// closed and code 2 is broadcast.
				File file = new File(fileSavePath);
				isDownloading = false;
				alertDialog.dismiss();
				sendBroadcast(APKUPDATE_ALERTDIALOG_ONCOMPLATE);
				// 安装文件
				installApk(file);
				break;
			case MSG_NETWORK_ERROR:
				Toast.makeText(context, "网络错误，下载失败！", Toast.LENGTH_SHORT).show();
				isDownloading = false;
				alertDialog.dismiss();
				sendBroadcast(APKUPDATE_ALERTDIALOG_ONEXCEPTION);
				break;
			case MSG_IO_EXCEPTION:
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				isDownloading = false;
				alertDialog.dismiss();
				sendBroadcast(APKUPDATE_ALERTDIALOG_ONEXCEPTION);
				break;
			}
		}
	};

	/**
	 * Sends an app-wide broadcast with the fixed action and one int extra; the stage code is the
	 * only payload.
	 */
	private void sendBroadcast(final int extraData) {
		Intent completeIntent = new Intent(APKUPDATE_ALERTDIALOG_FILTTER);
		completeIntent.putExtra(APKUPDATE_ALERTDIALOG_EXTRADATA, extraData);
		context.sendBroadcast(completeIntent);
	}

	/**
	 * 设置提示框的标题
	 * 
	 * @param title
	 *            需要显示的标题
	 */

	public void setTitle(int title) {
		titleView.setText(title);
	}

	/**
	 * 设置提示框的标题
	 * 
	 * @param title
	 *            需要显示的标题
	 */

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置提示框的内容
	 * 
	 * @param message
	 *            需要显示的内容
	 */

	public void setMessage(int message) {
		messageView.setText(message);
	}

	/**
	 * 设置交互模式
	 * 
	 * @param interactionMode
	 *            交互模式
	 */

	public void setInteractionMode(int interactionMode) {
		// Maps each mode to the two AlertDialog flags; any value other than 1 or 2 leaves the
		// dialog fully non-cancelable.
		this.interactionMode = interactionMode;
		switch (interactionMode) {
		case INTERACTION_MODE_STRICT:
			setCanceledOnTouchOutside(false);
			setCancelable(false);
			break;
		case INTERACTION_MODE_CANCELABLE:
			setCanceledOnTouchOutside(false);
			setCancelable(true);
			break;
		case INTERACTION_MODE_RELAXED:
			setCanceledOnTouchOutside(true);
			setCancelable(true);
			break;
		default:
			setCanceledOnTouchOutside(false);
			setCancelable(false);
			break;
		}
	}

	/**
	 * 设置触摸dialog之外后窗口是否会消失
	 * 
	 * @param isCanceledOnTouchOutside
	 *            true时能取消窗口，false时不能取消窗口
	 */
	private void setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
		if (alertDialog != null && isCanceledOnTouchOutside) {
			alertDialog.setCanceledOnTouchOutside(true);
		} else if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(false);
		}
	}

	private void setCancelable(Boolean isCancelable) {
		if (alertDialog != null && isCancelable) {
			alertDialog.setCancelable(true);
		} else if (alertDialog != null) {
			alertDialog.setCancelable(false);
		}
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Converts bytes to megabytes with at most two decimals and no trailing zeros: 1572864 bytes
	 * gives "1.5", 0 gives "0".
	 */
	private String decimalFormat(int length) {
		DecimalFormat df = new DecimalFormat("###.##");
		String filesize = df.format((double) length / 1024 / 1024);
		return filesize;
	}

	/**
	 * 安装应用程序
	 * 
	 * @param file
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK is needed when context is not an Activity, because starting an activity from
		// any other context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * Returns null when external storage is not mounted, so callers building fileSavePath from it
	 * must check for null.
	 */
	public static String getSDRootPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			System.out.println("获取SD卡根目录" + sdDir.toString());
			return sdDir.toString();
		}
		return null;
	}

	/**
	 * Also triggers the dismiss listener, so code 1000 is broadcast.
	 */
	public void dismiss() {
		alertDialog.dismiss();
	}
}
