// Stand-in for XXPermissions (com.hjq.permissions), not served by Maven Central: told which of the
// asked permissions are granted or denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every permission asked for is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the user chose not to be asked again (never true here). */
    void onDenied(List<String> permissions, boolean never);
}
