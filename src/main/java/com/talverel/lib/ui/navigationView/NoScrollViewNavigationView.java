/*
 * Builds a fixed, non-scrolling tab bar: one row of radio buttons, each with weight 1, so they
 * share the width equally. addNavigationCell creates the buttons from the labels, highlights the
 * first and registers a check listener. On each tap the listener recolours every item, reports the
 * button index to the NavigationListener, then unchecks the button so the highlight lives only in
 * background and text colour. Text size, margins and paddings are read when buttons are built;
 * colours and backgrounds are also read on each tap's refresh.
 */
package com.talverel.lib.ui.navigationView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talverel.lib.ui.R;

/*导航栏不带滚动*/
public class NoScrollViewNavigationView extends LinearLayout {
	/**
	 * Context kept for creating child views and reading display density.
	 */
	Context context;
	RadioGroup mRadioGroup;

	private static final float SP_SIZE = 12;

	// 各约束具体数值
	private static final int ITEM_TEXT_COLOR = android.graphics.Color.WHITE;

	// 默认左右6、上下0的外边距和左右10、上下3的内边距
	private static final int ITEM_DEFAULT_MARGIN = 6;
	/**
	 * 10 / 3 in integer maths gives 3 px top and bottom; margins and paddings default to raw
	 * pixels, while the setters take dp.
	 */
	private static final int ITEM_DEFAULT_PADDING = 10;

	private static final int ITEM_DEFAULT_NORMAL_BACKGROUND_RESOURCEID = R.drawable.navigation_item_layer_list;
	private static final int ITEM_DEFAULT_SELECTED_BACKGROUND_RESOURCEID = R.drawable.navigation_item_layer_list_selected;

	private float itemTextSize = SP_SIZE;
	private int itemTextColorNormal = ITEM_TEXT_COLOR;
	private int itemTextColorSelected = ITEM_TEXT_COLOR;
	/**
	 * Left and right margins of 6 px separate neighbouring buttons; top and bottom default to 0.
	 */
	private int itemLeftMargin = ITEM_DEFAULT_MARGIN;
	private int itemTopMargin = 0;
	private int itemRightMargin = ITEM_DEFAULT_MARGIN;
	private int itemBottomMargin = 0;
	private int itemLeftPadding = ITEM_DEFAULT_PADDING;
	private int itemTopPadding = ITEM_DEFAULT_PADDING / 3;
	private int itemRightPadding = ITEM_DEFAULT_PADDING;
	private int itemBottomPadding = ITEM_DEFAULT_PADDING / 3;
	private int itemNormalBackgroundResourceId = ITEM_DEFAULT_NORMAL_BACKGROUND_RESOURCEID;
	private int itemSelectedBackgroundResourceId = ITEM_DEFAULT_SELECTED_BACKGROUND_RESOURCEID;

	/**
	 * The only constructor, for XML inflation; the row is empty until addNavigationCell is called.
	 */
	public NoScrollViewNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 添加Cell，各项平均分配宽度
	 * 
	 * @param items
	 */
	public void addNavigationCell(String[] items) {
		// Passes straight to initRadioGroup; there is no mode switch in this bar.
		initRadioGroup(items);
	}

	private void initViews() {
		// Local outer row centred in this view; only the radio group is placed in it.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		// One params object, match-parent with weight 1, is shared by the outer row and the radio
		// group.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);
		addView(layout, layoutParam);
		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setLayoutParams(layoutParam);
		mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(mRadioGroup);
	}

	private void initRadioGroup(String[] items) {
		// An empty array adds nothing and attaches no listener; a null array throws at .length.
		if (items.length != 0) {
			// Weight 1 at match-parent width gives each button an equal share, so 3 items each
			// take a third of the row, less the margins.
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// The same params object goes to every button, so all share one set of margins in
			// pixels.
			layoutParams.setMargins(itemLeftMargin, itemTopMargin,
					itemRightMargin, itemBottomMargin);
			for (int i = 0; i < items.length; i++) {
				RadioButton radioButton = new RadioButton(context);
				radioButton.setLayoutParams(layoutParams);
				radioButton.setButtonDrawable(android.R.color.transparent);
				radioButton.setText(items[i]);
				radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						itemTextSize);
				// Item 0 starts selected in colour only; no button is checked.
				if (i == 0) {
					radioButton.setTextColor(itemTextColorSelected);
					radioButton
							.setBackgroundResource(itemSelectedBackgroundResourceId);
				} else {
					radioButton.setTextColor(itemTextColorNormal);
					radioButton
							.setBackgroundResource(itemNormalBackgroundResourceId);
				}

				radioButton.setSingleLine();

				radioButton.setGravity(Gravity.CENTER);
				// Padding is set once at build time, whereas the arrowed bar reapplies it on every
				// refresh.
				radioButton.setPadding(itemLeftPadding, itemTopPadding,
						itemRightPadding, itemBottomPadding);
				// Ids equal item indexes, so checkedId is also the child index used in clearCheck
				// and refreshItemsSelected.
				radioButton.setId(i);
				mRadioGroup.addView(radioButton);
			}

			// Colours are refreshed first, then the index is reported, then the button is
			// unchecked, so the listener runs with the new highlight in place.
			mRadioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// 刷新所有选项的选择状态
							refreshItemsSelected(checkedId);

							if (navigationListener != null) {
								navigationListener.onItemClick(checkedId);
							}
							// Unchecking leaves the highlight to the colours; the checked state
							// does not persist.
							clearCheck(checkedId);
						}
					});
		}

	}

	/* 导航栏点击事件 */
	NavigationListener navigationListener;

	/* 设置导航栏点击事件监听器 */
	public void setNavigationListener(NavigationListener navigationListener) {
		// Read at tap time, so it may be set before or after addNavigationCell.
		this.navigationListener = navigationListener;
	}

	/* 导航栏点击时间监听器回调函数 */
	public interface NavigationListener {
		public void onItemClick(int position);
	}

	/* 取消指定项的选中状态 */
	void clearCheck(int checkedId) {
		// checkedId is used as a child index, which holds while ids are indexes.
		if (mRadioGroup != null) {
			((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(false);
		}
	}

	void refreshItemsSelected(int checkedId) {
		// Resets all items, leaving only the item at checkedId with the selected background and
		// colour.
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			if (checkedId == i) {
				mRadioGroup.getChildAt(i).setBackgroundResource(
						itemSelectedBackgroundResourceId);
				((RadioButton) mRadioGroup.getChildAt(i))
						.setTextColor(itemTextColorSelected);
			} else {
				mRadioGroup.getChildAt(i).setBackgroundResource(
						itemNormalBackgroundResourceId);
				((RadioButton) mRadioGroup.getChildAt(i))
						.setTextColor(itemTextColorNormal);
			}
		}
	}

	/********************************************************************
	 * 
	 * 
	 * 以下为简洁的API
	 * 
	 * 
	 ********************************************************************/

	/**
	 * 获取当前字体大小
	 * 
	 * @return
	 */
	public float getItemtextSize() {
		return itemTextSize;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param itemTextSize
	 *            字体大小值单位sp
	 */
	public void setItemtextSize(float itemTextSize) {
		// Read only at build time, so it affects buttons created by later addNavigationCell calls.
		this.itemTextSize = itemTextSize;
	}

	/**
	 * 返回当前Item的字体颜色(int[]的值从左到右是normal和selected)
	 * 
	 * @return
	 */
	public int[] getItemTextColor() {
		int[] itemTextColor = { itemTextColorNormal, itemTextColorSelected };
		return itemTextColor;
	}

	/**
	 * 设置Item的字体颜色
	 * 
	 * @param itemTextColorNormal
	 *            未选项的字体颜色
	 * @param itemTextColorSelected
	 *            已选项的字体颜色
	 */
	public void setItemTextColor(int itemTextColorNormal,
			int itemTextColorSelected) {
		// Stored only; existing buttons pick up the new colours on the next tap.
		this.itemTextColorNormal = itemTextColorNormal;
		this.itemTextColorSelected = itemTextColorSelected;
	}

	/**
	 * 返回当前Item的背景颜色(int[]的值从左到右是normal和selected)
	 * 
	 * @return
	 */
	public int[] getItemBackgroundResource() {
		int[] backgroundResources = { itemNormalBackgroundResourceId,
				itemSelectedBackgroundResourceId };
		return backgroundResources;
	}

	/**
	 * 设置Item的背景颜色
	 * 
	 * @param itemNormalBackgroundResourceId
	 *            未选项的背景色resource id
	 * @param itemSelectedBackgroundResourceId
	 *            已选项的背景色resource id
	 */
	public void setItemBackgroundResource(int itemNormalBackgroundResourceId,
			int itemSelectedBackgroundResourceId) {
		// Existing buttons pick up the new drawables on the next tap's refresh.
		this.itemNormalBackgroundResourceId = itemNormalBackgroundResourceId;
		this.itemSelectedBackgroundResourceId = itemSelectedBackgroundResourceId;
	}

	/**
	 * 获取Item外边框(顺序为：左、上、右、下)
	 * 
	 * @return
	 */
	public int[] getItemMargins() {
		// Returns a fresh array of pixel values in left, top, right, bottom order.
		int[] margin = { itemLeftMargin, itemTopMargin, itemRightMargin,
				itemBottomMargin };
		return margin;
	}

	/**
	 * 设置Item外边框值 ,不写为默认值
	 * 
	 * @param itemLeftMargin
	 *            item左边框值
	 * @param itemTopMargin
	 *            item顶框值
	 * @param itemRightMargin
	 *            item右边框值
	 * @param itemBottomMargin
	 *            item底边框值
	 */
	public void setItemMargins(int itemLeftMargin, int itemTopMargin,
			int itemRightMargin, int itemBottomMargin) {
		// Converts dp to px, e.g. 6 dp at density 2.0 gives 12 px; applies only to buttons built
		// afterwards.
		this.itemLeftMargin = convertDp2Px(itemLeftMargin);
		this.itemTopMargin = convertDp2Px(itemTopMargin);
		this.itemRightMargin = convertDp2Px(itemRightMargin);
		this.itemBottomMargin = convertDp2Px(itemBottomMargin);
	}

	/**
	 * 获取Item内边框(顺序为：左、上、右、下)
	 * 
	 * @return
	 */
	public int[] getItemPaddings() {
		int[] paddignValue = { itemLeftPadding, itemTopPadding,
				itemRightPadding, itemBottomPadding };
		return paddignValue;
	}

	/**
	 * 设置Item内边框值
	 * 
	 * @param itemLeftPadding
	 *            item左边框值
	 * @param itemTopPadding
	 *            item顶框值
	 * @param itemRightPadding
	 *            item右边框值
	 * @param itemBottomPadding
	 *            item底边框值
	 */
	public void setItemPaddings(int itemLeftPadding, int itemTopPadding,
			int itemRightPadding, int itemBottomPadding) {
		// Converted the same way and used only when buttons are built.
		this.itemLeftPadding = convertDp2Px(itemLeftPadding);
		this.itemTopPadding = convertDp2Px(itemTopPadding);
		this.itemRightPadding = convertDp2Px(itemRightPadding);
		this.itemBottomPadding = convertDp2Px(itemBottomPadding);
	}

	/**
	 * dp转pix
	 * 
	 * @param dpValue
	 *            android shape中的长度类型dip代表density independent pixels.
	 * @return px值
	 */
	private int convertDp2Px(float dpValue) {
		// For example 4 dp at density 1.5 gives 6.0 + 0.5 = 6.5, which the cast turns into 6 px.
		final float scale = this.context.getResources().getDisplayMetrics().density;
		// dp与px的转化公式：pixs＝dip*(dpi/160)
		// 加0.5后取整是为了四舍五入
		return (int) (dpValue * scale + 0.5f);
	}

}
