// Stand-in for the Umeng push SDK: push can be switched on, but no pushes arrive (no push
// service here).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) instance = new PushAgent();
		return instance;
	}

	public void enable() {
		enabled = true;
	}
}
