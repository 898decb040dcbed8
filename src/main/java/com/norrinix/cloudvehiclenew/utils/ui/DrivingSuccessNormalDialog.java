/*
 * The base for the app's simple prompt dialogs, built entirely in code. It has a title row with an
 * optional close icon, a message line, and a button row holding a hidden cancel button beside the
 * OK button. The title, close icon and cancel button get ids so subclasses and callers can reach
 * them with findViewById; the message and OK button are reachable only through the setters.
 * Nothing here dismisses the dialog, so each listener must close it itself.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

/**
 * 提示框：标题、内容和“确定”按钮（setOnNegativeListener）；关闭图标(R.id.closeBtn)和
 * 取消按钮(R.id.cancel)默认隐藏，由调用者按需显示。
 */
public class DrivingSuccessNormalDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button okButton;

	public DrivingSuccessNormalDialog(Context context) {
		super(context, R.style.register_dialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(40, 30, 40, 20);
		LinearLayout top = new LinearLayout(context);
		titleView = new TextView(context);
		titleView.setId(R.id.title);
		titleView.setText("提示");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		// Weight 1 gives the title all the width the close icon leaves, which pushes the icon to
		// the right edge.
		top.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageView closeBtn = new ImageView(context);
		closeBtn.setId(R.id.closeBtn);
		closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		closeBtn.setVisibility(View.GONE);
		top.addView(closeBtn);
		root.addView(top);
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(0, 20, 0, 20);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setId(R.id.cancel);
		cancel.setText("取消");
		// GONE rather than INVISIBLE, so the OK button fills the row until cancel is shown; after
		// that the two split the row evenly.
		cancel.setVisibility(View.GONE);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		okButton = new Button(context);
		okButton.setText("确定");
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 在构造时设置内容，调用者在show()之前就用findViewById取控件
		setContentView(root);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence). A String argument picks this version and writes the
	 * custom title view, while a CharSequence goes to the window title that FEATURE_NO_TITLE
	 * hides.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Despite its name, this is the listener of the OK button, the only button visible by default.
	 */
	public void setOnNegativeListener(View.OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}
}
