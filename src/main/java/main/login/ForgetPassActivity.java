/*
 * Resets a forgotten password in two steps: requesting an SMS code, then posting the new password.
 * Both steps start with phone(), which returns the trimmed number, or null after a toast, so
 * neither goes on with a bad number. The code request disables the get-code link and sends through
 * a MobLoginUtil built on first use. On success it starts a 60-second CountDownUtility that writes
 * the seconds into the link and re-enables it at the end. The reset validates the code and
 * password, posts them, and on success saves the phone as userName, blanks passWord and closes the
 * screen.
 */
package main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.sheet.ChangeWordActivity;
import main.sheet.bean.Change;
import main.utils.MobLoginUtil;
import main.utils.base.BaseActivity;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.CountDownUtility;
import main.utils.utils.MD5;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;

/**
 * 忘记密码：手机号、短信验证码与新密码重置密码（ApiAddress.FORGET_PASS）。
 */
public class ForgetPassActivity extends BaseActivity {

    private EditText etPhoneInput;
    private EditText etCodeInput;
    private EditText etPassInput;
    private TextView tvGetCode;
    private MobLoginUtil mobLoginUtil;
    private CountDownUtility countDownUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle("忘记密码");
        etPhoneInput = findViewById(R.id.etPhoneInput);
        etCodeInput = findViewById(R.id.etCodeInput);
        etPassInput = findViewById(R.id.etPassInput);
        tvGetCode = findViewById(R.id.tvGetCode);
        Button btResetPass = findViewById(R.id.btResetPass);
        CheckBox cbShowPass = findViewById(R.id.cbShowPass);
        // Checked shows the password as plain text; unchecked masks it again.
        cbShowPass.setOnCheckedChangeListener((buttonView, isChecked) -> etPassInput.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        // The link is disabled only when phone() accepts the number, because sendPhoneCode is
        // skipped on null.
        tvGetCode.setOnClickListener(v -> {
            String phone = phone();
            if (phone != null) {
                sendPhoneCode(phone);
            }
        });
        btResetPass.setOnClickListener(v -> resetPass());
    }

    /**
     * Only emptiness and a minimum length of 11 are checked, so a 12-character or non-digit entry
     * still passes.
     */
    private String phone() {
        String phoneStr = etPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
            return null;
        } else if (phoneStr.length() < 11) {
            Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return phoneStr;
    }

    /**
     * The checks run phone, then code, then password. The first failure toasts and returns before
     * any request is built.
     */
    private void resetPass() {
        String phoneStr = phone();
        if (phoneStr == null) {
            return;
        }
        String codeStr = etCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed before it is checked and hashed, so leading or trailing spaces
        // never reach the server.
        String passStr = etPassInput.getText().toString().trim();
        if (!ChangeWordActivity.checkPwd(passStr)) {
            Toast.makeText(this, "密码必须至少包含8个字符，其中必须包含（字母、数字和字符）中的任意两种", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the MD5 of the password is sent. The call runs on the io scheduler and reports on
        // the main thread, so the toasts and finish() below touch the UI safely.
        RetrofitUtil.getInstance().initRetrofitMain().postResetPassword(phoneStr, MD5.md5(passStr), codeStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Change>(this, getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Change change) throws Exception {
                        if (change.isSuccess()) {
                            // Any stored passWord is overwritten with an empty string, leaving
                            // only the phone number saved.
                            SharePreferencesUtils.setString(ForgetPassActivity.this, "userName", phoneStr);
                            SharePreferencesUtils.setString(ForgetPassActivity.this, "passWord", "");
                            Toast.makeText(ForgetPassActivity.this, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On a refusal the server's message is shown and the screen stays open
                            // for another try.
                            Toast.makeText(ForgetPassActivity.this, change.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // getMessage() can be null; concatenating with "" turns that into the text
                        // "null" rather than passing null to the toast.
                        Toast.makeText(ForgetPassActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendPhoneCode(String phone) {
        // Disabled before sending so repeated taps don't request several codes. Only sendFail or
        // the countdown's finishCount enable it again.
        tvGetCode.setEnabled(false);
        // Built once, so later sends reuse the same callbacks bound to this activity.
        if (mobLoginUtil == null) {
            mobLoginUtil = new MobLoginUtil(new MobLoginUtil.SendMessage() {
                @Override
                public void sendSuccess() {
                    // The callbacks touch views, so both are posted with runOnUiThread.
                    runOnUiThread(() -> {
                        Toast.makeText(ForgetPassActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
                        initCountDown();
                    });
                }

                @Override
                public void sendFail() {
                    runOnUiThread(() -> tvGetCode.setEnabled(true));
                }
            });
        }
        mobLoginUtil.sendPhoneMessage(phone);
    }

    /**
     * The countdown object and its callbacks are created once; each call resets the time to 60
     * seconds and restarts it.
     */
    private void initCountDown() {
        if (countDownUtility == null) {
            countDownUtility = new CountDownUtility();
            countDownUtility.setCountDown(new CountDownUtility.CountDown() {
                @Override
                public void duringCount(String hour, String minute, String second, String millisecond) {
                    tvGetCode.setText(second);
                }

                @Override
                public void finishCount() {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获取验证码");
                }
            });
        }
        countDownUtility.setTime(0, 0, 60, 0);
        countDownUtility.startRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown callbacks from updating views of a destroyed activity.
        if (countDownUtility != null) {
            countDownUtility.cancelRun();
        }
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pass;
    }

    /**
     * Left empty, so the header's right action does nothing on this screen.
     */
    @Override
    protected void rightClient() {
    }
}
