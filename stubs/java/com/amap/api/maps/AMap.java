// Stand-in for the AMap maps SDK: keeps the camera, the listeners and the markers (each a
// clickable TextView with the marker's title inside the MapView, so a user can tap it). The map
// counts as loaded once the main looper runs after it was first handed out; then the map-loaded
// listener is called.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
	public interface OnMapLoadedListener { void onMapLoaded(); }
	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);
		void onMarkerDrag(Marker marker);
		void onMarkerDragEnd(Marker marker);
	}
	public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);
		View getInfoContents(Marker marker);
	}

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable load = this::load;
	private boolean loaded;
	private LatLng cameraTarget;
	private float cameraZoom = 10;
	private OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	/**
	 * Drag, info-window click and adapter hooks are stored but never called here; AMap calls them
	 * on drags and info windows.
	 */
	private OnMarkerDragListener markerDragListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	AMap(MapView view) {
		this.view = view;
		handler.post(load);
	}

	private void load() {
		loaded = true;
		if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
	}

	void destroy() {
		handler.removeCallbacks(load);
		mapLoadedListener = null;
	}

	public Marker addMarker(MarkerOptions options) {
		TextView markerView = new TextView(view.getContext());
		Marker marker = new Marker(options, markerView);
		markerView.setText(marker.getTitle());
		markerView.setOnClickListener(v -> {
			if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
		});
		view.addView(markerView);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) { mapLoadedListener = listener; }

	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

	public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
}
