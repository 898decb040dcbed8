/*
 * A Handler that holds its context only through a weak reference, so subclasses must check
 * getmOuter().get() for null before using it.
 */
package com.norrinix.cloudvehiclenew.network;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler集，可防止因Handler滞留发生内存泄漏
 * 
 */

public class SafeHandler extends Handler {

	private WeakReference<Context> mOuter;

	public SafeHandler(Context context) {
		mOuter = new WeakReference<Context>(context);
	}

	public WeakReference<Context> getmOuter() {
		return mOuter;
	}

	public void setmOuter(WeakReference<Context> mOuter) {
		this.mOuter = mOuter;
	}

}
