// Stand-in for the AMap location SDK: a location fix as the stand-in device reports it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(String provider) {
		super(provider);
	}
}
