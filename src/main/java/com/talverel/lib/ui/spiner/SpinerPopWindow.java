/*
 * Shows a drop-down list of strings in a pop-up sized to its content. refreshData loads the
 * strings and scrolls to the selected one, and tapping a row dismisses the pop-up first, then
 * passes the row's position to the listener if one is set.
 */
package com.talverel.lib.ui.spiner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * @file SpinerPopWindow.java
 *       下拉列表弹出窗口：显示在锚点控件下方，选中一项后关闭窗口并回调IOnItemSelectListener
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private NormalSpinerAdapter mAdapter;
	private ListView mListView;

	public SpinerPopWindow(Context context) {
		super(context);
		mListView = new ListView(context);
		mAdapter = new NormalSpinerAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, the pop-up closes on back or on a tap outside it; older
		// platforms handle both only when a background drawable is set, hence the one below.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
		mListView.setSelection(selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		dismiss();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
