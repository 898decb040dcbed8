/*
 * Shows a short toast when a broadcast arrives while no network is connected; it only warns.
 */
package com.norrinix.cloudvehiclenew.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Registered by the screens for CONNECTIVITY_ACTION: tells the user when the connection is gone.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network means no connection at all; one that exists but is not yet
		// connected counts as offline too.
		if (network == null || !network.isConnected()) {
			Toast.makeText(context, "无可用网络连接，请连接网络!", Toast.LENGTH_SHORT).show();
		}
	}
}
