// Stand-in for com.amap.api.services.geocoder.GeocodeResult (AMap search SDK): the result type of
// the forward geocoding that the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
