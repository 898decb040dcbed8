/*
 * Builds a styled confirm dialog from one inflated layout and exposes its title, message, buttons
 * and custom area through setters. The field initializers inflate the layout and look up each
 * child view during construction, after the Dialog constructor has run, so the setters work before
 * show(). onCreate then installs that view as the content. The close, cancel and green-no helpers
 * make their button visible and wire it to dismiss, while the yes and blue-yes buttons run only
 * the listener the caller passes.
 */
package com.norrinix.cloudvehiclenew.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

/**
 * 到底选择“是”还是“否”对话框
 */
public class YesNoDialog extends Dialog {

    private View v = LayoutInflater.from(getContext()).inflate(R.layout.yes_no_dialog, null);
    private TextView titleNode = (TextView) v.findViewById(R.id.title);            //标题
    private TextView messageNode = (TextView) v.findViewById(R.id.message);         //消息
    private Button yesButton = (Button) v.findViewById(R.id.login);
    private ImageView closeBtn = (ImageView) v.findViewById(R.id.closeBtn);
    private Button cancelBtn = (Button) v.findViewById(R.id.cancel);
    private RelativeLayout blueYesBtn = (RelativeLayout) v.findViewById(R.id.ensure);
    private RelativeLayout greenNoBtn = (RelativeLayout) v.findViewById(R.id.undo);
    /**
     * Lets the anonymous click listeners below dismiss this dialog.
     */
    private YesNoDialog _this = this;

    public YesNoDialog(Context context) {
        super(context, R.style.register_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(v);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument picks
     * this method and writes to the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        this.titleNode.setText(title);
    }

    public void setMessage(String message) {
        this.messageNode.setText(message);
    }

    public void hideMessage() {
        this.messageNode.setVisibility(View.GONE); // 隐藏消息
    }

    public void setColseBtn() {
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _this.dismiss();
            }
        });
    }


    public void setCancelBtn() {
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _this.dismiss();
            }
        });
    }

    /**
     * The caller's listener replaces any earlier one and does not dismiss the dialog unless it
     * calls dismiss itself.
     */
    public void setYesBtnOnclickListener(View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
    }

    public void setTitleColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        titleNode.setTextColor(Color.parseColor(color));
    }

    public void addCustomView(View view) {
        // Each call appends another child, and adding a view that already has a parent throws
        // IllegalStateException.
        LinearLayout customLayout = (LinearLayout) v.findViewById(R.id.customLayout);
        customLayout.addView(view);
    }

    public void hideYseBtn() {
        yesButton.setVisibility(View.GONE);
    }

    public void showBlueYesBtn() {
        blueYesBtn.setVisibility(View.VISIBLE);
    }

    public void setBlueYesBtnOnclickListener(View.OnClickListener listener) {
        blueYesBtn.setOnClickListener(listener);
    }

    public void setBlueYesBtnText(String text) {
        // The label is a btnText view inside the blue button's layout, not the button itself.
        TextView btnTextView = (TextView) blueYesBtn.findViewById(R.id.btnText);
        btnTextView.setText(text);
    }

    public void showGreenNoBtn() {
        greenNoBtn.setVisibility(View.VISIBLE);
    }

    public void setGreenNoBtnOnclickListener(View.OnClickListener listener) {
        greenNoBtn.setOnClickListener(listener);
    }

    public void setGreenNoBtn() {
        showGreenNoBtn();
        setGreenNoBtnOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _this.dismiss();
            }
        });
    }
}
