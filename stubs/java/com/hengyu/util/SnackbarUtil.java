// Stand-in for SnackbarUtil (com.hengyu.util), not served by Maven Central: shows the title and
// message of a permission note as a Toast.
package com.hengyu.util;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public final class SnackbarUtil {

    private SnackbarUtil() {
    }

    public static void show(Activity activity, View view, String title, String message) {
        Toast.makeText(activity, title + "\n" + message, Toast.LENGTH_LONG).show();
    }
}
