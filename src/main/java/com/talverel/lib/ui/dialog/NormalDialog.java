/*
 * Builds a dialog in code: a title, a message and a row of two equal-width buttons, negative then
 * positive, on a white vertical layout. The constructor shows it at once, so the setters change a
 * dialog already on screen. Each button stays hidden until its setter runs, and the interaction
 * mode decides whether back or an outside tap closes the dialog.
 */
package com.talverel.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverel.lib.ui.R;

/**
 * 普通提示框：标题、内容和最多两个按钮，创建时即显示（与ProgressDialog相同）。
 * 按钮在设置之前不显示；按钮文字为空时保留默认文字。
 */
public class NormalDialog extends Dialog {

	/**
	 * Neither back nor an outside tap closes the dialog; the constructor starts in this mode.
	 */
	public static final int INTERACTION_MODE_STRICT = 0;
	/**
	 * 触摸窗口外面不能取消窗体，手机的回退键可以关闭窗体
	 */
	public static final int INTERACTION_MODE_CANCELABLE = 1;

	/**
	 * Both back and an outside tap close the dialog.
	 */
	public static final int INTERACTION_MODE_RELAXED = 2;

	private TextView titleView;
	private TextView messageView;
	protected Button negativeButton;
	protected Button positiveButton;

	public NormalDialog(Context context, Boolean isWindowTransparent) {
		// Theme 0, used for a null or false flag, lets Dialog fall back to the context's default
		// dialog theme.
		super(context, isWindowTransparent != null && isWindowTransparent ? R.style.jvr_ui_dialog : 0);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(40, 30, 40, 20);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		root.addView(titleView);
		messageView = new TextView(context);
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(0, 20, 0, 20);
		root.addView(messageView);
		LinearLayout buttons = new LinearLayout(context);
		negativeButton = addButton(buttons, "取消");
		positiveButton = addButton(buttons, "确定");
		root.addView(buttons);
		// Must come before setContentView, since a window feature can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(root);
		setInteractionMode(INTERACTION_MODE_STRICT);
		show();
	}

	private Button addButton(LinearLayout buttons, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setVisibility(View.GONE);
		// Width 0 with weight 1 splits the row evenly; a GONE button takes no space, so a single
		// shown button fills the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * 设置交互模式
	 * 
	 * @param interactionMode
	 *            交互模式
	 */
	public void setInteractionMode(int interactionMode) {
		// Any value other than CANCELABLE or RELAXED behaves as STRICT.
		setCancelable(interactionMode == INTERACTION_MODE_CANCELABLE || interactionMode == INTERACTION_MODE_RELAXED);
		setCanceledOnTouchOutside(interactionMode == INTERACTION_MODE_RELAXED);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
	}

	private void setButton(Button button, String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
		}
		// A null listener still shows the button, and a tap on it then does nothing.
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
