// Stand-in for com.amap.api.services.core.AMapException (AMap search SDK, whose services need
// AMap's own servers): the checked error that the search classes may throw when they are made.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
