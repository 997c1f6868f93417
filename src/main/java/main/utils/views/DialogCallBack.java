/*
 * OkGo String callback that shows a KProgressHUD over the activity when the request starts, if
 * asked, and dismisses it when the request finishes.
 */
package main.utils.views;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * A String callback that shows a loading dialog over the activity while its request runs, when asked to.
 */
public abstract class DialogCallBack extends StringCallback {
    private final Activity activity;
    private final boolean isShowDialog;
    private KProgressHUD dialog;

    public DialogCallBack(Activity activity, boolean isShowDialog) {
        this.activity = activity;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Skipped for a finishing activity, whose window cannot host a new dialog.
        if (isShowDialog && !activity.isFinishing()) {
            // Back can close the HUD, but this code does not cancel the request.
            dialog = KProgressHUD.create(activity).setCancellable(true).show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the field makes a repeated onFinish a no-op, and it also covers the case where
        // no dialog was shown.
        dialog = null;
    }
}
