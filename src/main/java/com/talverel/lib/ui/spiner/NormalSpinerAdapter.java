/*
 * Spinner adapter for String items; all behavior comes from AbstractSpinerAdapter.
 */
package com.talverel.lib.ui.spiner;

import android.content.Context;

/**
 * @file NormalSpinerAdapter.java
 *       字符串类型的下拉列表适配器
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
