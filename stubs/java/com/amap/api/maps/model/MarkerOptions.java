// Stand-in for the AMap maps SDK: the settings a marker is added with.
package com.amap.api.maps.model;

public final class MarkerOptions {
	float anchorU = 0.5f, anchorV = 1f;
	LatLng position;
	String title, snippet;
	BitmapDescriptor icon;
	boolean perspective, draggable;

	public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }

	public MarkerOptions position(LatLng position) { this.position = position; return this; }

	public MarkerOptions title(String title) { this.title = title; return this; }

	public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

	public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

	public MarkerOptions perspective(boolean perspective) { this.perspective = perspective; return this; }

	public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
}
