// Stand-in for the AMap route search service: answers a drive query through its listener on the
// main looper with one route computed between the two points given (see DrivePath); a query
// without both points gets ERROR_INVALID_PARAMETER and no result.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
	public static final int DrivingDefault = 0, DrivingSaveMoney = 1;
	static final int ERROR_INVALID_PARAMETER = 1;

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);
		void onDriveRouteSearched(DriveRouteResult result, int rCode);
		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Mode, via points, avoid areas and avoid road are ignored here; AMap plans the route by
		 * them.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		FromAndTo ft = query == null ? null : query.fromAndTo;
		handler.post(() -> {
			if (listener == null) return;
			if (ft == null || ft.from == null || ft.to == null) listener.onDriveRouteSearched(null, ERROR_INVALID_PARAMETER);
			else listener.onDriveRouteSearched(new DriveRouteResult(ft.from, ft.to,
					Collections.singletonList(DrivePath.between(ft.from, ft.to))), 0);
		});
	}
}
