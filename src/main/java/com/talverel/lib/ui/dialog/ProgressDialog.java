/*
 * Shows a modal dialog using the progress_dialog layout, with a settable title and message and the
 * same three cancel modes as the update dialog. The constructor shows the AlertDialog first and
 * then replaces its window content with the layout, wiring the cancel button to dismiss it. Unlike
 * the update dialog it starts no work and sends no broadcasts.
 */
package com.talverel.lib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talverel.lib.ui.Constants;
import com.talverel.lib.ui.R;

/**
 * The themed two-argument Builder is only reached behind the IS_SUPPORTS_ICE_CREAM_SANDWICH check,
 * so the lint warning is silenced.
 */
@SuppressLint("NewApi")
public class ProgressDialog {

	private AlertDialog alertDialog;
	private TextView titleView;
	private TextView messageView;
	private Button cancel;
	private Button downloadButton;
	public static final int INTERACTION_MODE_STRICT = 0;
	/**
	 * 触摸窗口外面不能取消窗体，手机的回退键可以关闭窗体
	 */
	public static final int INTERACTION_MODE_CANCELABLE = 1;

	public static final int INTERACTION_MODE_RELAXED = 2;

	/**
	 * Records the last mode passed in; until setInteractionMode is called, the AlertDialog keeps
	 * its default cancel behaviour.
	 */
	private int interactionMode = INTERACTION_MODE_STRICT;

	private Context context;// 上下文

	/**
	 * A null isWindowTransparent counts as false; the transparent style needs API 14, and older
	 * devices fall back to a plain dialog.
	 */
	public ProgressDialog(Context context, Boolean isWindowTransparent) {
		this.context = context;
		if (isWindowTransparent != null && isWindowTransparent) {
			if (Constants.IS_SUPPORTS_ICE_CREAM_SANDWICH) {
				alertDialog = new AlertDialog.Builder(context, R.style.jvr_ui_dialog)
					.create();
			} else {
				alertDialog = new AlertDialog.Builder(context).create();
			}
		} else {
			alertDialog = new AlertDialog.Builder(context).create();
		}
		// Shown before initViews so the custom layout replaces the content after the AlertDialog
		// sets up its own window; titleView and messageView are therefore ready once the
		// constructor returns.
		alertDialog.show();
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Logs only; dismissal is not reported to any listener or receiver.
				System.out.println("OnDismissListener");
			}
		});
		initViews();
	}

	/**
	 * 初始化布局
	 **/
	private void initViews() {
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.progress_dialog);
		titleView = (TextView) window.findViewById(R.id.title);
		messageView = (TextView) window.findViewById(R.id.message);
		cancel = (Button) window.findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the dialog whatever the interaction mode, since the mode only governs the
				// back key and outside touches.
				alertDialog.dismiss();
			}
		});
		downloadButton = (Button) window.findViewById(R.id.downloadButton);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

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
		// Unknown modes fall to the default branch and make the dialog fully non-cancelable, the
		// same as STRICT.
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
		// The argument is unboxed, so it must not be null; the null check covers only the dialog.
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
	 * Closes the dialog from code; the dismiss listener only logs, so callers get no other signal.
	 */
	public void dismiss() {
		alertDialog.dismiss();
	}

}
