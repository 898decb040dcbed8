// Stand-in for the AMap route search service: one straight step of a drive route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class DriveStep {
	private final LatLonPoint from, to;

	DriveStep(LatLonPoint from, LatLonPoint to) {
		this.from = from;
		this.to = to;
	}

	public List<LatLonPoint> getPolyline() { return Arrays.asList(from, to); }

	/** Metres along the great circle (haversine, earth radius 6371 km). */
	public float getDistance() {
		double p1 = Math.toRadians(from.getLatitude()), p2 = Math.toRadians(to.getLatitude());
		double dp = p2 - p1, dl = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return (float) (2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a))));
	}
}
