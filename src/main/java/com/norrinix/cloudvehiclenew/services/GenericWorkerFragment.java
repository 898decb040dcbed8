package com.norrinix.cloudvehiclenew.services;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.network.Http;

import java.io.IOException;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Headless fragment a screen keeps under vConstants.WORKER_FRAGMENT_TAG to run its requests. Every
 * request answers with a broadcast on filter carrying EXTRA_KEY_INTENT_FLAG = flag and, when a
 * reply came, EXTRA_KEY_HTTP_RESPONSE = the reply body.
 */
public class GenericWorkerFragment extends Fragment {
	private final static String TAG = GenericWorkerFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept over configuration changes, so a request outlives a recreated activity.
		setRetainInstance(true);
	}

	/**
	 * GET url when postValue is null, else POST postValue (JSON) to it.
	 */
	public void startAsync(String url, String filter, String flag, String postValue) {
		// Needs the fragment to be attached, because getActivity() is null otherwise.
		new HttpAsync(getActivity().getApplication()).execute(url, filter, flag, postValue);
	}

	/**
	 * Multipart POST: each of fields as a JSON text part, each of images (a local file path) as a
	 * JPEG part of at most 640 px; images may be null.
	 */
	public void startAsync(final String url, final String filter, final String flag, final Bundle fields, final Bundle images) {
		// Taken on the calling thread, because the fragment may be detached by the time the worker
		// thread runs.
		final Application app = getActivity().getApplication();
		final Common common = new Common(getActivity());
		new Thread() {
			@Override
			public void run() {
				MultipartEntityBuilder builder = common.transBundleToMEBuilderWithJson(fields);
				if (images != null) {
					// Each key of images names its part, and its value is the local file path.
					for (String key : images.keySet()) {
						common.addBitmapToMEBuilder(builder, key, null, images.getString(key));
					}
				}
				String response = null;
				try {
					response = Http.send("POST", url, builder.build(), "UTF-8");
				} catch (IOException e) {
					Log.e(TAG, "upload failed: " + url, e);
				}
				// Sent after a failed upload as well, with no response, so the screen always hears
				// back.
				HttpGetService.reply(app, filter, flag, response);
			}
		}.start();
	}
}
