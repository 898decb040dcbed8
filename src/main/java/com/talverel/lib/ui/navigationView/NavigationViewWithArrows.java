/*
 * Builds a horizontal tab bar of radio buttons, with left and right arrow images around a custom
 * horizontal scroll view. addNavigationCell stores the labels and builds wrap-content buttons
 * inside the scroll view. It then wires the arrow clicks, touch releases and scroll-stop
 * callbacks, which show or hide the arrows by position. When the scroll view reports that no
 * scrolling is needed, the bar switches once to equal-width mode, dropping the arrows and placing
 * the group straight into the outer row. Selection is shown only by background and text colour,
 * and each tap reaches the NavigationListener as the button index.
 */
package com.talverel.lib.ui.navigationView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talverel.lib.ui.R;
import com.talverel.lib.ui.scrollView.CustomHorizontalScrollView;

/*导航栏带左右按钮*/
public class NavigationViewWithArrows extends LinearLayout {

	/**
	 * Context from the constructor, used to create every child view and to read display density.
	 */
	private Context context;
	private CustomHorizontalScrollView mHorizontalScrollView;
	private RadioGroup mRadioGroup;
	/**
	 * 0 means wrap-content buttons inside the scroll view; it becomes DISPLAY_MODE_AVERAGE once
	 * scrolling is found unnecessary and is never set back.
	 */
	private int disPlayMode = 0;
	private ImageView leftArrowiImageView;
	private ImageView rightArrowiImageView;

	/**
	 * 是否已经重新初始化了RadioGroup，已经初始化了就不用再初始化了,此时disPlayMode为1
	 */
	private Boolean isReinitRadioGroup = false;

	/**
	 * The equal-width mode; initRadioGroup tests for the same value as the literal 1.
	 */
	private static final int DISPLAY_MODE_AVERAGE = 1;
	/**
	 * Labels from the last addNavigationCell call, kept so onScrollUnavailable can rebuild the
	 * buttons in equal-width mode.
	 */
	private String[] items;
	/**
	 * 整个容器的view;
	 */
	private LinearLayout layout;
	/**
	 * Default item text size, applied with COMPLEX_UNIT_SP when buttons are built.
	 */
	private static final float SP_SIZE = 12;

	// 各约束具体数值
	private static final int ITEM_TEXT_COLOR = android.graphics.Color.WHITE;
	// 默认左右18、上下6的内边距
	private static final int ITEM_DEFAULT_PADDING = 18;

	/**
	 * Default layer-list drawables for unselected and selected items, replaceable through
	 * setItemBackgroundResource.
	 */
	private static final int ITEM_DEFAULT_NORMAL_BACKGROUND_RESOURCEID = R.drawable.navigation_item_layer_list;
	private static final int ITEM_DEFAULT_SELECTED_BACKGROUND_RESOURCEID = R.drawable.navigation_item_layer_list_selected;

	private float itemTextSize = SP_SIZE;
	private int itemTextColorNormal = ITEM_TEXT_COLOR;
	private int itemTextColorSelected = ITEM_TEXT_COLOR;
	private int itemLeftPadding = ITEM_DEFAULT_PADDING;
	/**
	 * Integer division gives 18 / 3 = 6; these defaults are used as raw pixels, while
	 * setItemPaddings converts its arguments from dp.
	 */
	private int itemTopPadding = ITEM_DEFAULT_PADDING / 3;
	private int itemRightPadding = ITEM_DEFAULT_PADDING;
	private int itemBottomPadding = ITEM_DEFAULT_PADDING / 3;

	private int itemNormalBackgroundResourceId = ITEM_DEFAULT_NORMAL_BACKGROUND_RESOURCEID;
	private int itemSelectedBackgroundResourceId = ITEM_DEFAULT_SELECTED_BACKGROUND_RESOURCEID;

	/**
	 * The only constructor, for XML inflation; it builds the arrows and scroll view, but the bar
	 * holds no items until addNavigationCell is called.
	 */
	public NavigationViewWithArrows(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();
	}

	/**
	 * 添加Cell多个有限个,超过范围内变成滚动的
	 * 
	 * @param items
	 */
	public void addNavigationCell(String[] items) {
		this.items = items;
		// Builds in the current mode, so once the switch to equal-width mode has happened, later
		// calls build equal-width buttons directly.
		initRadioGroup(disPlayMode, this.items);
		// Runs after the build so the arrow and touch listeners are set again and the scroller
		// task starts for the new content.
		setListener();
	}

	/**
	 * 初始化各控件,包括RadioGroup和HorizontalScrollView
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void initViews() {
		// Outer row holding the left arrow, scroll view and right arrow; in equal-width mode it is
		// emptied and holds only the radio group.
		layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);

		// Match-parent with weight 1; this one params object is reused for the outer row, the
		// radio group and the scroll view.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);

		addView(layout, layoutParam);

		// 10 dp of padding on every side of each arrow, for example 30 px at density 3.0.
		int ArrowPaddings = convertDp2Px(10);
		leftArrowiImageView = new ImageView(context);
		leftArrowiImageView.setPadding(ArrowPaddings, ArrowPaddings,
				ArrowPaddings, ArrowPaddings);
		rightArrowiImageView = new ImageView(context);
		rightArrowiImageView.setPadding(ArrowPaddings, ArrowPaddings,
				ArrowPaddings, ArrowPaddings);
		leftArrowiImageView.setImageResource(R.drawable.navigation_left_arrow);
		rightArrowiImageView
				.setImageResource(R.drawable.navigation_right_arrow);

		mRadioGroup = new RadioGroup(context);
		mRadioGroup.setLayoutParams(layoutParam);
		mRadioGroup.setOrientation(LinearLayout.HORIZONTAL);

		mHorizontalScrollView = new CustomHorizontalScrollView(context, null);
		mHorizontalScrollView.setLayoutParams(layoutParam);
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		mHorizontalScrollView.setHorizontalFadingEdgeEnabled(false);
		mHorizontalScrollView.setFadingEdgeLength(0);
		// Starts at 8, below the level 9 that setOverScrollMode needs, so the call is skipped
		// unless SDK_INT is read.
		int currentVersion = 8;
		try {
			currentVersion = android.os.Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
		}
		// API 9以上才有
		if (currentVersion >= 9) {
			// 始终禁用
			mHorizontalScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		}

		// The order of these three calls fixes the left-to-right placement in the row.
		layout.addView(leftArrowiImageView);
		layout.addView(mHorizontalScrollView);
		layout.addView(rightArrowiImageView);
	}

	/**
	 * 设置各控件可响应的事件
	 */
	private void setListener() {
		// Each arrow calls arrowScroll in its direction, then starts the scroller task so the
		// scroll-stop callbacks can update the arrows.
		leftArrowiImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHorizontalScrollView.arrowScroll(View.FOCUS_LEFT);
				mHorizontalScrollView.startScrollerTask();
			}
		});
		rightArrowiImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHorizontalScrollView.arrowScroll(View.FOCUS_RIGHT);
				mHorizontalScrollView.startScrollerTask();
			}
		});
		// Started once at setup, besides the arrow clicks and finger lifts that start it below.
		mHorizontalScrollView.startScrollerTask();
		mHorizontalScrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger lift restarts the task, since the strip may keep moving while
				// the finger is down.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mHorizontalScrollView.startScrollerTask();
				}
				// Returning false leaves the event to the scroll view, so normal dragging still
				// works.
				return false;
			}
		});
		mHorizontalScrollView
				.setOnScrollStopListner(new CustomHorizontalScrollView.OnScrollStopListner() {
					
					@Override
					public void onScrollUnavailable() {
						Log.d("onScrollUnavailable", "onScrollUnavailable不需要滚动 ");
						/*当不需要滚动的时候*/
						
						leftArrowiImageView.setVisibility(View.INVISIBLE);
						// Padding is zeroed as well as hiding, because INVISIBLE still reserves
						// the view's space in the row.
						leftArrowiImageView.setPadding(0, 0, 0, 0);
						rightArrowiImageView.setVisibility(View.INVISIBLE);
						rightArrowiImageView.setPadding(0, 0, 0, 0);

						/*设置显示模式为1，所有RadioButton的宽度平均分配*/
						Log.d("onScrollUnavailable", "isReinitRadioGroup::"
								+ isReinitRadioGroup);
						// Switches for good to equal-width mode; the flag below makes the rebuild
						// happen once even if this callback fires again.
						disPlayMode = DISPLAY_MODE_AVERAGE;
						if (!isReinitRadioGroup) {
							initRadioGroup(disPlayMode, items);
							isReinitRadioGroup = true;
						}
					}
					
					@Override
					public void onScrollToRightEdge() {
						Log.d("onScrollToRightEdge", "滚动最右边");
						// At the right end only the left arrow is useful; the left-edge handler
						// below does the mirror image.
						rightArrowiImageView.setVisibility(View.INVISIBLE);
						leftArrowiImageView.setVisibility(View.VISIBLE);
					}

					/* 当停止滚动到中间的时候 */
					@Override
					public void onScrollToMiddle() {
						Log.d("onScrollToMiddle", "滚动到中间");
						// Both arrows are shown while the strip rests between its ends.
						if (leftArrowiImageView.getVisibility() != View.VISIBLE) {
							leftArrowiImageView.setVisibility(View.VISIBLE);
						}
						if (rightArrowiImageView.getVisibility() != View.VISIBLE) {
							rightArrowiImageView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onScrollToLeftEdge() {
						Log.d("onScrollToLeftEdge", "滚动到最左边");
						leftArrowiImageView.setVisibility(View.INVISIBLE);
						rightArrowiImageView.setVisibility(View.VISIBLE);
					}

					/* 当停止滚动的时候 */
					@Override
					public void onScrollStoped() {
						Log.d("onScrollStoped", "停止滚动");
					}
				});

	}

	/**
	 * 初始化RadioGroup内的Button,有两种显示模式
	 * 
	 * @param disPlayMode
	 *            显示模式1或者其它
	 * @param items
	 *            需要显示的内容
	 */
	private void initRadioGroup(int disPlayMode, String[] items) {
		// Both are cleared first so a repeat call does not add buttons twice, and the group can be
		// added to a parent again.
		mHorizontalScrollView.removeAllViews();
		mRadioGroup.removeAllViews();
		// An empty array leaves the bar blank with no check listener; a null array throws at
		// .length.
		if (items.length != 0) {
			// Mode 1: each button gets weight 1 at match-parent width, so with 4 items each takes
			// a quarter of the row.
			if (disPlayMode == 1) {
				Log.d("disPlayMode", "disPlayMode::" + disPlayMode);
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
				for (int i = 0; i < items.length; i++) {
					RadioButton radioButton = new RadioButton(context);
					radioButton.setLayoutParams(layoutParams);
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setText(items[i]);
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							itemTextSize);
					// The first button starts highlighted here; mode 0 gets the same result from
					// refreshItemsSelected(0).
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
					radioButton.getPaint().setFakeBoldText(true);
					radioButton.setGravity(Gravity.CENTER);
					// Ids are the item indexes 0 to n-1, so checkedId doubles as the child index
					// in clearCheck and refreshItemsSelected and as the position passed to the
					// listener.
					radioButton.setId(i);
					mRadioGroup.addView(radioButton);
				}
				// Drops both arrows and the scroll view from the row, leaving the group as its
				// only child.
				layout.removeAllViews();
				layout.addView(mRadioGroup);
			} else {
				Log.d("disPlayMode", "disPlayMode::" + disPlayMode);
				// Mode 0: wrap-content width lets the group grow wider than the row so the scroll
				// view can scroll it.
				RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				for (int i = 0; i < items.length; i++) {
					RadioButton radioButton = new RadioButton(context);
					radioButton.setLayoutParams(layoutParams);
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setText(items[i]);
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							itemTextSize);
					radioButton.setSingleLine();
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setId(i);
					mRadioGroup.addView(radioButton);
				}
				// Highlights item 0 and applies the item padding, since mode-0 buttons get neither
				// in the loop above.
				refreshItemsSelected(0);
				mHorizontalScrollView.addView(mRadioGroup);
			}

			// On each check the colours are refreshed, the listener gets the index, then the
			// button is unchecked again.
			mRadioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							refreshItemsSelected(checkedId);
							if (navigationListener != null) {
								navigationListener.onItemClick(checkedId);
							}
							// The highlight is kept by the colours from refreshItemsSelected, not
							// by the checked state.
							clearCheck(checkedId);
						}
					});

		}

	}

	// 初始化自定带滚动条view位置
	private void initHorizontalScrollView() {
		// Moves the strip left and restarts the scroller task, but only while the scrolling layout
		// is still in use.
		if (!isReinitRadioGroup) {
			mHorizontalScrollView.arrowScroll(View.FOCUS_LEFT);
			mHorizontalScrollView.startScrollerTask();
		}
	}

	/* 导航栏点击事件 */
	private NavigationListener navigationListener;

	/* 设置导航栏点击事件监听器 */
	public void setNavigationListener(NavigationListener navigationListener) {
		// May be set before or after addNavigationCell, since the check listener reads the field
		// at tap time.
		this.navigationListener = navigationListener;
	}

	public interface NavigationListener {
		/**
		 * 点击之后的回调函数
		 * 
		 * @param current
		 *            当前选中的卡片序号
		 */
		public void onItemClick(int current);
	}

	/* 取消指定项的选中状态 */
	void clearCheck(int checkedId) {
		// checkedId is used as a child index, which holds because ids are set to indexes.
		if (mRadioGroup != null) {
			((RadioButton) mRadioGroup.getChildAt(checkedId)).setChecked(false);
		}
	}

	/**
	 * 刷新所有选项的选择状态
	 * 
	 * @param checkedId
	 *            当前选中的序号
	 */
	private void refreshItemsSelected(int checkedId) {
		// Resets every item, leaving only the one at checkedId with the selected background and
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
			// Padding is applied only in scrolling mode; equal-width buttons keep their default
			// padding.
			if (disPlayMode != DISPLAY_MODE_AVERAGE) {
				mRadioGroup
						.getChildAt(i)
						.setPadding(itemLeftPadding, itemTopPadding,
								itemRightPadding, itemBottomPadding);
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
		// Read only when buttons are built, so a new size shows from the next build.
		this.itemTextSize = itemTextSize;
	}

	/**
	 * 返回当前Item的字体颜色(int[]的值从左到右是normal和selected)
	 * 
	 * @return
	 */
	public int[] getItemTextColor() {
		// Returns a new array each time, so changing it does not affect the bar.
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
		// Stored only; existing buttons change on the next selection refresh or rebuild.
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
		// Like the colours, applied on the next selection refresh or rebuild.
		this.itemNormalBackgroundResourceId = itemNormalBackgroundResourceId;
		this.itemSelectedBackgroundResourceId = itemSelectedBackgroundResourceId;
	}

	/**
	 * 获取Item内边框(顺序为：左、上、右、下)
	 * 
	 * @return
	 */
	public int[] getItemPaddings() {
		// Values are pixels: the defaults as given, or dp values already converted by
		// setItemPaddings.
		int[] paddignValue = { itemLeftPadding, itemTopPadding,
				itemRightPadding, itemBottomPadding };
		return paddignValue;
	}

	/**
	 * 设置Item内边框值,不写为默认值
	 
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
		// Converts dp to pixels, e.g. 18 dp at density 2.0 becomes 36 px; used from the next
		// refreshItemsSelected in scrolling mode.
		this.itemLeftPadding = convertDp2Px(itemLeftPadding);
		this.itemTopPadding = convertDp2Px(itemTopPadding);
		this.itemRightPadding = convertDp2Px(itemRightPadding);
		this.itemBottomPadding = convertDp2Px(itemBottomPadding);
	}

	/**
	 * dp转pix
	 * 
	 * @param dpValue
	 *            在Android shape中，长度类型中的dip代表density independent pixels.
	 *            "独立密度像素".
	 * @return px值
	 */
	private int convertDp2Px(float dpValue) {
		final float scale = this.context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

}
