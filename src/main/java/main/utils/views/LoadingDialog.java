package main.utils.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One loading dialog at a time; dismissprogress may be called from any thread. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void showprogress(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissprogress() {
        new Handler(Looper.getMainLooper()).post(LoadingDialog::dismiss);
    }

    private static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window is already gone
            }
        }
        dialog = null;
    }
}
