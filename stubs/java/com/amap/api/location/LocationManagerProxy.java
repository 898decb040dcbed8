// Stand-in for the AMap location SDK: a location device that stands still in Nanning. After a
// request it delivers one fix of that position to the listener on the main looper, as a device
// that does not move would (no further fixes, since the distance never changes).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private static final double LATITUDE = 22.8170, LONGITUDE = 108.3665;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<>();

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		Runnable fix = () -> {
			pending.remove(listener);
			AMapLocation location = new AMapLocation(provider);
			location.setLatitude(LATITUDE);
			location.setLongitude(LONGITUDE);
			location.setAccuracy(30);
			location.setTime(System.currentTimeMillis());
			listener.onLocationChanged(location);
		};
		pending.put(listener, fix);
		handler.post(fix);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable fix = pending.remove(listener);
		if (fix != null) handler.removeCallbacks(fix);
	}

	public void destory() {
		for (Runnable fix : pending.values()) handler.removeCallbacks(fix);
		pending.clear();
	}
}
