// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: names of the
// Android permissions the app asks for.
package com.hjq.permissions;

public final class Permission {

    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }
}
