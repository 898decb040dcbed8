/*
 * Starts an HTTP service from a background thread, choosing HttpPostService or HttpGetService. The
 * caller's positional string array {url, filter, flag, postValue} becomes intent extras.
 */
package com.norrinix.cloudvehiclenew.services;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.norrinix.cloudvehiclenew.utils.application.vConstants;

/**
 * some kinds of http request
 *
 */
public class HttpAsync extends AsyncTask<String, Void, Void> {
	private Application mApp;
	public HttpAsync(Application app){
		mApp = app;
	}
	
	@Override
	protected Void doInBackground(String... data) {
		// data[3] decides the target: non-null means POST with that value as an extra, null means
		// GET. Callers must always pass four elements.
		Intent intent = null;
		// data = {url, filter, flag, postValue}
		if (data[3]!=null) {
			intent = new Intent(mApp, HttpPostService.class);
			intent.putExtra(vConstants.EXTRA_KEY_API_POST_VALUE, data[3]);
		}else {
			intent = new Intent(mApp, HttpGetService.class);
		}
		intent.putExtra(vConstants.EXTRA_KEY_API_URL, data[0]);
		intent.putExtra(vConstants.EXTRA_KEY_API_INTENT_FILTER, data[1]);
		intent.putExtra(vConstants.EXTRA_KEY_INTENT_FLAG, data[2]);
		
		mApp.startService(intent);
		return null;
	}
	
    @Override
    protected void onPostExecute(Void arg) {
    	// Dropping the Application reference once the task finishes keeps a finished task from
    	// holding it.
    	mApp = null;
    }

}
