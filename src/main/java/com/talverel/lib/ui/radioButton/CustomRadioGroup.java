/*
 * Builds a horizontal segmented selector: the constructor nests a RadioGroup inside a centered
 * wrap-content LinearLayout, and init turns a list of labels into RadioButtons with no indicator
 * whose ids equal their list positions. After the buttons exist, the first one is checked and
 * styled, and only then is the change listener attached. Later checks restyle the first two
 * buttons and pass the index to the registered SelcetChangedListener.
 */
package com.talverel.lib.ui.radioButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talverel.lib.ui.R;

import java.util.List;

/**
 * @file CustomRadioGroup.java
 * @brief 自定义的RadioGroup
 */
public class CustomRadioGroup extends LinearLayout {

	/**
	 * Kept so the buttons created later in init use the same context as the constructor.
	 */
	private Context context;

	/**
	 * Children are added in list order, so child index, button id and list position all match.
	 */
	private RadioGroup mRadioGroup;

	/**
	 * Text size in sp; the two colors are what refreshItemsSelected swaps between unselected and
	 * selected buttons.
	 */
	private float itemTextSize = 16;
	private int itemTextColorNormal = 0xff4992d3;
	private int itemTextColorSelected = Color.WHITE;

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initViews();
	}

	/**
	 * Each call appends another set of buttons to the same group and checks index 0 again.
	 */
	public void init(List<String> items) {
		initRadioGroup(items);
	}

	private void initViews() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(layout, layoutParam);

		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(mRadioGroup);
	}

	private void initRadioGroup(List<String> items) {
		// An empty list returns before any child is read or a listener is attached.
		if (items.size() == 0) {
			return;
		}

		for (int i = 0; i < items.size(); i++) {
			RadioButton radioButton = new RadioButton(context);
			// A transparent button drawable hides the radio circle, so only the label and
			// background show.
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setText(items.get(i));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
			// Ids are list positions, so the checkedId the listener receives is the item's index,
			// e.g. 1 for the second label.
			radioButton.setId(i);
			radioButton.setGravity(Gravity.CENTER);

			mRadioGroup.addView(radioButton);

		}

		// The check happens before the listener is set, so the initial selection styles the
		// buttons without notifying the caller.
		refreshItemsSelected(0);
		mRadioGroup.check(0);

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons are restyled before the caller hears of the change.
				refreshItemsSelected(checkedId);
				if (null != selcetChangedListener) {
					selcetChangedListener.onSelcetChanged(checkedId);
				}
			}
		});
	}

	/**
	 * Id 0 gives child 0 the selected left background and child 1 the normal right one; any other
	 * id reverses them. Padding is reset to zero after each background change so padding carried
	 * by the drawable does not shift the text.
	 */
	private void refreshItemsSelected(int checkedId) {
		if (checkedId == 0) {
			mRadioGroup.getChildAt(0).setBackgroundResource(
					R.drawable.radiobutton_selected_left_bg);
			((RadioButton) mRadioGroup.getChildAt(0))
					.setTextColor(itemTextColorSelected);
			mRadioGroup.getChildAt(0).setPadding(0, 0, 0, 0);

			mRadioGroup.getChildAt(1).setBackgroundResource(
					R.drawable.radiobutton_normal_right_bg);
			((RadioButton) mRadioGroup.getChildAt(1))
					.setTextColor(itemTextColorNormal);
			mRadioGroup.getChildAt(1).setPadding(0, 0, 0, 0);

		} else {
			mRadioGroup.getChildAt(0).setBackgroundResource(
					R.drawable.radiobutton_normal_left_bg);
			((RadioButton) mRadioGroup.getChildAt(0))
					.setTextColor(itemTextColorNormal);
			mRadioGroup.getChildAt(0).setPadding(0, 0, 0, 0);

			mRadioGroup.getChildAt(1).setBackgroundResource(
					R.drawable.radiobutton_selected_right_bg);
			((RadioButton) mRadioGroup.getChildAt(1))
					.setTextColor(itemTextColorSelected);
			mRadioGroup.getChildAt(1).setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Null until set; each callback checks it first.
	 */
	private SelcetChangedListener selcetChangedListener;

	public void setOnSelcetChangedListener(
			SelcetChangedListener selcetChangedListener) {
		this.selcetChangedListener = selcetChangedListener;
	}

	public interface SelcetChangedListener {
		public void onSelcetChanged(int selectIndex);
	}
}
