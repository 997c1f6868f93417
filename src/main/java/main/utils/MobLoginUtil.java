/*
 * Requests an SMS verification code through SMSSDK for a number with country code 86 and reports
 * the outcome to a SendMessage listener. The event handler is built once in the constructor. It is
 * registered on each sendPhoneMessage call before the code is requested.
 */
package main.utils;

import android.util.Log;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.apkfuns.logutils.LogUtils;

public class MobLoginUtil {

    EventHandler eh;

    public MobLoginUtil(SendMessage sendMessage) {
        eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // Getting a code and submitting a code both report sendSuccess; a result other
                // than complete, for any event, reports sendFail.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        sendMessage.sendSuccess();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.e("XXX", "2");
                        sendMessage.sendSuccess();
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        Log.e("XXX", "3");
                    }
                } else {
                    LogUtils.e("验证码获取失败：" + data.toString());
                    sendMessage.sendFail();
                }

            }

        };

    }

    public void sendPhoneMessage(String phone) {
        SMSSDK.registerEventHandler(eh);
        SMSSDK.getVerificationCode("86", phone);
    }


    public interface SendMessage {
        void sendSuccess();

        void sendFail();
    }
}
