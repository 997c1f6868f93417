/*
 * Shows a ProgressHUD loading box while an OkGo string request runs and dismisses it when the
 * request finishes. Subclasses still have to handle the reply itself.
 */
package main.nfc;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

import main.utils.dialog.ProgressHUD;

/**
 * 请求期间显示加载框的 StringCallback。
 */
public abstract class StringDialogCallback extends StringCallback {

    private final Activity activity;
    private KProgressHUD dialog;

    public StringDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // A finishing activity gets no dialog, so onFinish then finds dialog null and does
        // nothing.
        if (!activity.isFinishing()) {
            dialog = ProgressHUD.show(activity);
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second onFinish do nothing.
            dialog = null;
        }
    }
}
