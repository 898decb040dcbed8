// Stand-in for the AMap location SDK: the listener that receives fixes (its implementors also
// override android.location.LocationListener's methods).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
