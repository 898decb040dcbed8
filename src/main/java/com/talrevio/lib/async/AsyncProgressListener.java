package com.talrevio.lib.async;

/**
 * 用于AsyncProgress类中需要异步执行的方法主体内容。 使用方法：
 * 
 * AsyncProgress asyncProgress = new AsyncProgress(this, new
 * AsyncProgressListener() { public void onProgress() { //do something } });
 * asyncProgress.setProgressBar("数据刷新中...") .setProgressName("数据刷新").progress();
 * 
 * 
 */
public abstract class AsyncProgressListener {
	/**
	 * Calls onProgressUpdate on the caller's thread, which during onProgress is the worker, not
	 * the UI thread.
	 */
	protected void publishProgress(Integer... values) {
		onProgressUpdate(values);
	}

	public void onProgressUpdate(Integer... values) {
	}

	// 进度条执行
	public abstract void onProgress() throws Exception;

	// 进度执行成功后
	public void onProgressSuccess() {
	}

	/**
	 * Default only logs; the argument may be null when the cancel button of the retry dialog is
	 * pressed before any failure recorded one.
	 */
	public void onProgressFailed(Exception e) {
		e.printStackTrace();
	}

	// 进度条取消后
	public void onCancelled() {
	}
}
