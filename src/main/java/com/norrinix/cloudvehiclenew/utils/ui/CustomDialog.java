/*
 * Builds its whole layout in code at construction: a fixed title, a message line and a row of
 * three buttons of equal width. It then installs that layout as the content of an untitled dialog.
 * Callers set the message and one listener per button. A button without a listener does nothing
 * when tapped, and none of the buttons closes the dialog by itself.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

/**
 * 注册信息错误提示框：内容和三个按钮——“确定”(重新填写)、“登录”、“忘记密码”
 */
public class CustomDialog extends Dialog {

	/**
	 * Held as fields because none of these views is given an id, so findViewById cannot reach
	 * them; the setters below are the only way in.
	 */
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	public CustomDialog(Activity activity) {
		super(activity, R.style.register_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// These are raw pixels, not dp, so the margins look smaller on denser screens.
		root.setPadding(40, 30, 40, 20);
		TextView titleView = new TextView(activity);
		titleView.setText("提示");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);
		messageView = new TextView(activity);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(0, 20, 0, 20);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(activity);
		positiveButton = addButton(buttons, "确定");
		negativeButton = addButton(buttons, "登录");
		neutralButton = addButton(buttons, "忘记密码");
		root.addView(buttons);
		// Must precede setContentView; Android refuses a feature request once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(root);
	}

	private Button addButton(LinearLayout buttons, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		// A width of 0 with weight 1 splits the row evenly among the three buttons.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeButton.setOnClickListener(listener);
	}

	/**
	 * Despite its name, this sets the listener of the third button, 忘记密码.
	 */
	public void setOnNeutralButton(View.OnClickListener listener) {
		neutralButton.setOnClickListener(listener);
	}
}
