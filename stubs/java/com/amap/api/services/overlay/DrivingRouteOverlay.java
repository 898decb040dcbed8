// Stand-in for the AMap route overlay (demo code shipped beside the search SDK): puts start and
// end markers of a drive path on the map, takes them off again, and fits the camera to the path.
package com.amap.api.services.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public abstract class DrivingRouteOverlay {
	private final AMap map;
	private final DrivePath path;
	private final LatLonPoint start, end;
	private final List<Marker> markers = new ArrayList<>();

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.path = path;
		this.start = start;
		this.end = end;
	}

	protected abstract BitmapDescriptor getStartBitmapDescriptor();

	protected abstract BitmapDescriptor getEndBitmapDescriptor();

	private static LatLng latLng(LatLonPoint p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}

	/**
	 * Only the start and end markers are added; AMap's demo overlay also draws the route itself as
	 * polylines.
	 */
	public void addToMap() {
		markers.add(map.addMarker(new MarkerOptions().position(latLng(start)).title("起点").icon(getStartBitmapDescriptor())));
		markers.add(map.addMarker(new MarkerOptions().position(latLng(end)).title("终点").icon(getEndBitmapDescriptor())));
	}

	public void removeFromMap() {
		for (Marker m : markers) m.remove();
		markers.clear();
	}

	public void zoomToSpan() {
		LatLngBounds.Builder b = new LatLngBounds.Builder().include(latLng(start)).include(latLng(end));
		for (DriveStep s : path.getSteps())
			for (LatLonPoint p : s.getPolyline()) b.include(latLng(p));
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 0));
	}
}
