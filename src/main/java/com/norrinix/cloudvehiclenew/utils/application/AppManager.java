package com.norrinix.cloudvehiclenew.utils.application;

import android.os.Process;

public class AppManager {

	/**
	 * Ends the app: its process is killed, with every activity in it.
	 */
	public static void finishProgram() {
		// No finish() or onDestroy() runs first, so unsaved state in any activity is lost.
		Process.killProcess(Process.myPid());
	}
}
