/*
 * Converts a map-display coordinate into the point type that route search takes, copying latitude
 * and longitude unchanged.
 */
package com.norrinix.cloudvehiclenew.utils.ui;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图坐标转换
 */
public class AMapUtil {

	/** 把地图坐标LatLng转换为路径搜索用的LatLonPoint */
	public static LatLonPoint convertToLatLonPoint(LatLng latlng) {
		return new LatLonPoint(latlng.latitude, latlng.longitude);
	}
}
