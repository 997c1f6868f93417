/*
 * Shows short toasts through one shared Toast, created with the first caller's context and
 * afterwards only given new text; null or empty messages show nothing.
 */
package main.utils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static Toast toast;


    public static void showMsg(Context context, String msg){
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(toast == null){
            toast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }
}
