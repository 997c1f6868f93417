/*
 * Holds at most one AlertDialog, built on the context given at construction. Each show method
 * first dismisses and drops the previous dialog, then builds and shows a new one. Button presses
 * go to the callback only when it is non-null.
 */
package main.utils.base;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示框
 */
public class AlertDialogUtil {
    private final Context context;
    private AlertDialog dialog;

    public AlertDialogUtil(Context context) {
        this.context = context;
    }

    /**
     * 确定、取消两个按钮的提示框，callBack可为空
     */
    public void showDialog(String content, AlertDialogCallBack callBack) {
        // Closes any dialog still open, so the field never loses track of one that is showing.
        dismissDialog();
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("确定", (d, which) -> {
                    if (callBack != null) {
                        callBack.confirm();
                    }
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (callBack != null) {
                        callBack.cancel();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 只有确定按钮的小提示框
     */
    public void showSmallDialog(String content, AlertDialogCallBack callBack) {
        dismissDialog();
        // Back and outside taps cannot close this dialog, so 确定 is the only way out and the only
        // route to confirm().
        dialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> {
                    if (callBack != null) {
                        callBack.confirm();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Can be called when no dialog exists. The field is cleared even when the dialog was already
     * hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
