/*
 * Finds this package's process in ActivityManager's running list and reports background unless its
 * importance is exactly foreground.
 */
package main.utils.base;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app runs in the background, so that it shows no dialog there. */
public class SystemToolUtils {
    public static boolean isBackground(Context context) {
        // A null context counts as background, so callers show nothing.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list the app is taken as foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND counts as background, including
                // visible.
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // When the package's process is not listed, the answer also falls back to foreground.
        return false;
    }
}
