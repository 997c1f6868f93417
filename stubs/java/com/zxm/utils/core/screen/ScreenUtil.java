// Stand-in for com.zxm.utils (ScreenUtil), not served by Maven Central: converts dp to pixels with
// the display density.
package com.zxm.utils.core.screen;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
