// Stand-in for com.amap.api.services.route.WalkRouteResult (AMap search SDK): a result type of a search the
// app never starts; only the listener names it.
package com.amap.api.services.route;

public class WalkRouteResult {
}
