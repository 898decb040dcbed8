// Stand-in for the AMap route search service: a bus route answer (never produced; only drive
// queries are made).
package com.amap.api.services.route;

public class BusRouteResult {
}
