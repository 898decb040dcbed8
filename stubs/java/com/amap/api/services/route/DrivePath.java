// Stand-in for the AMap route search service: a drive route on a street grid, two steps from the
// start (first north/south, then east/west) to the end, each as long as its great-circle length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class DrivePath {
	private final List<DriveStep> steps;

	private DrivePath(List<DriveStep> steps) {
		this.steps = steps;
	}

	static DrivePath between(LatLonPoint from, LatLonPoint to) {
		LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());
		return new DrivePath(Arrays.asList(new DriveStep(from, corner), new DriveStep(corner, to)));
	}

	public List<DriveStep> getSteps() { return steps; }

	/** Metres. */
	public float getDistance() {
		float d = 0;
		for (DriveStep s : steps) d += s.getDistance();
		return d;
	}
}
