// Stand-in for PictureSelector's tools (com.luck.picture.lib.tools.ScreenUtils), not served by Maven
// Central: the screen width in pixels.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
