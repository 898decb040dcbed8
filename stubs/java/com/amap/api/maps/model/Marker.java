// Stand-in for the AMap maps SDK: a marker on the map, shown by a view inside the MapView; its
// info window is only a shown/hidden state.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
	private final MarkerOptions options;
	private final View view;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, View view) {
		this.options = options;
		this.view = view;
	}

	public LatLng getPosition() { return options.position; }

	public String getTitle() { return options.title; }

	public void showInfoWindow() { infoWindowShown = true; }

	public void hideInfoWindow() { infoWindowShown = false; }

	public boolean isInfoWindowShown() { return infoWindowShown; }

	public void remove() {
		if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
	}
}
