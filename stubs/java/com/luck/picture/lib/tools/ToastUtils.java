// Stand-in for PictureSelector's tools (com.luck.picture.lib.tools.ToastUtils), not served by Maven
// Central: shows a short Toast.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void s(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
