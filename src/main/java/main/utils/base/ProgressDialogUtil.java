/*
 * Keeps one app-wide loading dialog in static fields. Starting, updating and stopping it go
 * through a Handler on the main looper, so building and dismissing happen on the main thread.
 * startLoad stores the context and posts START. The handler then builds the dialog with init, or
 * replaces one that is already open. The two cancel setters act directly on the current dialog.
 */
package main.utils.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

public class ProgressDialogUtil {


    private static TextView title;
    private static Context context;
    private static AlertDialog dialog;
    private static final int START_DIALOG = 0;
    private static final int UPDATE_DIALOG = 1;
    private static final int STOP_DIALOG = 2;

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_DIALOG://开始加载
                    String titleMsg = (String) msg.obj;
                    // An open dialog is replaced: STOP is queued before the new START, so the old
                    // dialog is dismissed first, and the new start checks the context and
                    // background state again.
                    if (dialog != null) {
                        stopLoad();
                        startLoad(context, titleMsg);
                    } else {
                        init(titleMsg);
                    }
                    break;
                case STOP_DIALOG://结束
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog.cancel();
                        dialog = null;
                        title = null;
                    }
                    break;
                case UPDATE_DIALOG:
                    String updateMsg = (String) msg.obj;
                    // With no open dialog there is no title view, so the update is dropped; an
                    // empty message hides the title instead of clearing its text.
                    if (title == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(updateMsg)) {
                        title.setText(updateMsg);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * 初始化提示对话框
     *
     * @param message
     */
    private static void init(String message) {
        // Checks again here because time passes between startLoad posting the message and the
        // handler running it.
        if (SystemToolUtils.isBackground(context)) {
            return;
        }

        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);

        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its content view is set, and its window is sized to wrap the
        // content and centred.
        dialog.show();

        title = view.findViewById(R.id.loading_title);
        if (TextUtils.isEmpty(message)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(message);
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;   //宽高可设置具体大小
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(params);
        dialog.getWindow().setContentView(view);
    }

    /**
     * 显示进度对话框Diaalog
     *
     * @param context
     * @param message 提示的消息
     */
    public static void startLoad(Context context, String message) {
        // The context is stored even when it is null or the method returns early; the handler
        // later builds the dialog with whatever context was stored last.
        ProgressDialogUtil.context = context;
        if (context == null) {
            return;
        }

        if (SystemToolUtils.isBackground(context)) {
            return;
        }

        Message start = new Message();
        start.what = START_DIALOG;
        start.obj = message;
        handler.sendMessage(start);
    }

    /**
     * 当dialog show出来时，更新对话框中的文字信息
     *
     * @param updateMsg
     */
    public static void UpdateMsg(String updateMsg) {

        Message msg = new Message();
        msg.what = UPDATE_DIALOG;
        msg.obj = updateMsg;
        handler.sendMessage(msg);
    }

    /**
     * 是否允许取消对话框
     *
     * @param canceledOnOutside
     */
    public static void openCancelable(boolean canceledOnOutside) {
        // Only affects a dialog the handler has already built; called straight after startLoad,
        // the START message may not have run yet, and then nothing changes.
        if (dialog != null) {
            dialog.setCancelable(canceledOnOutside);
        }
    }

    /**
     * 是否允许点击外边取消对话框
     *
     * @param canceledOnTouchOutside
     */
    public static void isTouchDismiss(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 结束加载
     */
    public static void stopLoad() {

        // Dismissal is queued, so it runs after any START or UPDATE messages posted earlier.
        handler.sendEmptyMessage(STOP_DIALOG);
    }
}
