/*
 * Lets a user reset the account password with an SMS code. The phone number is prefilled from
 * stored preferences. A tap on the get-code view checks the number with the server, then sends a
 * code and starts a countdown. A tap on the change button validates the new password and the code,
 * checks the number again, and passes the MD5 hash to ChangePresenter, which reports back through
 * setChange. On success, setChange logs in again with the new password through LoginPresenter and
 * closes the screen, relying on setBtChangePass having already stored passWord.
 */
package main.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.regex.Pattern;

import main.ServerSetting;
import main.login.bean.Login;
import main.login.module.LoginContract;
import main.login.presenter.LoginPresenter;
import main.nfc.StringDialogCallback;
import main.sheet.bean.Change;
import main.sheet.module.ChangeContract;
import main.sheet.presenter.ChangePresenter;
import main.smart.common.SmartBusApp;
import main.utils.MobLoginUtil;
import main.utils.utils.CountDownUtility;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;

public class ChangeWordActivity extends Activity implements ChangeContract.View {

    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;
    @BindView(R.id.tvPhoneInput)
    TextView tvPhoneInput;
    @BindView(R.id.etCodeInput)
    EditText etCodeInput;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.llCodeInput)
    LinearLayout llCodeInput;
    @BindView(R.id.etPassInput)
    EditText etPassInput;
    @BindView(R.id.cbShowPass)
    CheckBox cbShowPass;
    @BindView(R.id.llLoginPass)
    LinearLayout llLoginPass;
    @BindView(R.id.btChangePass)
    Button btChangePass;
    /**
     * Created in onCreate; it reports results back through the ChangeContract.View methods
     * implemented here.
     */
    ChangePresenter changePresenter;
    /**
     * Phone number, reread from tvPhoneInput on each button tap; the network and login callbacks
     * read the field later, so they see the value from the latest tap.
     */
    String userName;
    /**
     * Plain-text new password set in setBtChangePass; setChange hashes it again for the follow-up
     * login.
     */
    String passWord;
    /**
     * Created lazily on the first successful change and reused after that.
     */
    LoginPresenter loginPresenter;
    SharePreferencesUtils sharePreferencesUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_word);
        ButterKnife.bind(this);
        sharePreferencesUtils = new SharePreferencesUtils();
        // Prefills the phone field from the stored userName, or an empty string when none is
        // stored.
        userName = SharePreferencesUtils.getString(this, "userName", "");
        tvPhoneInput.setText(userName);
        changePresenter = new ChangePresenter(this, this);
        tvTitleShow.setText("修改密码");
    }

    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }

    @Override
    public void setChange(Change change) {
        // On success the user is logged in again with the new password; on failure only the server
        // message is shown.
        if (change.isSuccess()) {

            if (loginPresenter == null) {
                loginPresenter = new LoginPresenter(this, new LoginContract.View() {
                    @Override
                    public void setLogin(Login login) {
                        // Code 3 shows the message. Code 1 stores the phone, clears the stored
                        // password to an empty string, marks the session as logged in and closes
                        // the screen. Any other code does nothing.
                        if (login.getCode() == 3) {
                            Toast.makeText(ChangeWordActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (login.getCode() == 1) {
                            sharePreferencesUtils.setString(ChangeWordActivity.this, "userName", userName);
                            sharePreferencesUtils.setString(ChangeWordActivity.this, "passWord", "");
                            SmartBusApp.getInstance().setUserLogin(true);
                            finish();
                        }

                    }

                    @Override
                    public void setLoginMessage(String s) {

                    }
                });
            }

            // Hashes the passWord field, so it depends on setBtChangePass having stored the plain
            // text before the presenter replied.
            MD5 md5 = new MD5();
            String md5Pass = md5.md5(passWord);
            loginPresenter.getLogin(userName, md5Pass, "1");
        } else {
            Toast.makeText(this, change.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnCheckedChanged(R.id.cbShowPass)
    void setCbShowPass(boolean check) {
        if (check) {
            //选择状态 显示明文
            etPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor to the end after the transformation is swapped, so typing continues
            // after the existing text.
            etPassInput.setSelection(etPassInput.getText().length());
        } else {
            //默认状态显示密码
            etPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassInput.setSelection(etPassInput.getText().length());
        }
    }

    @OnClick(R.id.tvGetCode)
    void setTvGetCode() {
        // Both buttons apply the same phone checks: not empty, then at least 11 characters. Only
        // the lower bound is tested, so a 12-digit entry passes.
        userName = tvPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
        } else {

            if (userName.length() < 11) {
                Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
            } else {
                OkGo.<String>post(ServerSetting.at("http://weixin.citybus.example:9008/hzapp/checkPhone"))
                        .tag(this)
                        .params("phone", userName)
                        .execute(new StringDialogCallback(ChangeWordActivity.this) {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.e(response.body());
                                // A code equal to the string "1" lets the number proceed; any
                                // other code shows the server's msg instead.
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                String code = jsonObject.getString("code");
                                if ("1".equals(code)) {
                                    // Reads the field when the callback runs, so a newer tap that
                                    // changed userName changes the number used.
                                    sendPhoneCode(userName);
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    Toast.makeText(ChangeWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
    }

    @OnClick(R.id.btChangePass)
    void setBtChangePass() {
        userName = tvPhoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
        } else {

            if (userName.length() < 11) {
                Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
            } else {
                // The password is checked before the code field, so an empty code is reported only
                // once the password passes.
                passWord = etPassInput.getText().toString().trim();
                if (checkPwd(passWord)) {
                    // The hash is computed before the request so the anonymous callback can
                    // capture md5Pass and etCode as effectively final locals.
                    MD5 md5 = new MD5();
                    String md5Pass = md5.md5(passWord);
                    String etCode = etCodeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(etCode)) {
                        Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    } else {

                        // The same number check as in setTvGetCode runs again just before the
                        // change request.
                        OkGo.<String>post(ServerSetting.at("http://weixin.citybus.example:9008/hzapp/checkPhone"))
                                .tag(this)
                                .params("phone", userName)
                                .execute(new StringDialogCallback(ChangeWordActivity.this) {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        LogUtils.e(response.body());
                                        JSONObject jsonObject = JSON.parseObject(response.body());
                                        String code = jsonObject.getString("code");
                                        if ("1".equals(code)) {
                                            // Sends the hashed password and the SMS code; the
                                            // outcome returns through setChange.
                                            changePresenter.getChange(userName, md5Pass, etCode);
                                        } else {
                                            String msg = jsonObject.getString("msg");
                                            Toast.makeText(ChangeWordActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }

                } else {
                    Toast.makeText(this, "密码必须至少包含8个字符，其中必须包含（字母、数字和字符）中的任意两种", Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    //密码规则：至少8位，字母、数字和特殊符号中的任意两种
    public static boolean checkPwd(String pwd) {
        // Null, empty or shorter-than-8 input fails before any pattern runs; for example, "ab1!"
        // fails here on length.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
            return false;
        }
        // Counts how many of three classes appear: digit, ASCII letter, or one of the listed
        // symbols. Wrapping each pattern in .* lets matches() find the class anywhere in the
        // string.
        int regexCounter = 0;
        boolean isNum = Pattern.compile(".*\\d.*").matcher(pwd).matches();
        if (isNum) {
            regexCounter++;
        }
        Log.d("llllllllll","校验数字:"+isNum);
        boolean isLetter = Pattern.compile(".*[a-zA-Z].*").matcher(pwd).matches();
        if (isLetter) {
            regexCounter++;
        }
        Log.d("llllllllll","校验字母:"+isLetter);
        boolean isSpecial = Pattern.compile(".*[!@#$%^&*()=_+;':,.?].*").matcher(pwd).matches();
        if (isSpecial) {
            regexCounter++;
        }
        Log.d("llllllllll","校验特殊字符:"+isSpecial);
        // Any two classes suffice: "abcd1234" scores 2 and passes, while "abcdefgh" scores 1 and
        // fails. A character outside all three classes, such as a space, adds nothing.
        if (regexCounter >= 2) {
            return true;
        } else {
            return false;
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Stops a running countdown so it no longer updates tvGetCode after the screen closes; the
        // field is null when no code was ever sent.
        if (countDownUtility != null) {
            countDownUtility.cancelRun();
        }
    }

    @Override
    public void setChangeMessage(String s) {
        Toast.makeText(ChangeWordActivity.this, s, Toast.LENGTH_SHORT).show();
    }

    private void sendPhoneCode(String phoneOne) {
        // Stays disabled until the send fails or the countdown finishes, which blocks repeated
        // requests meanwhile.
        tvGetCode.setEnabled(false);
        // The sender and its listener are built once and reused for later sends.
        if (mobLoginUtil == null) {
            mobLoginUtil = new MobLoginUtil(new MobLoginUtil.SendMessage() {
                @Override
                public void sendSuccess() {
                    // Callbacks from the sender are moved onto the UI thread with runOnUiThread
                    // before they touch any view.
                    runOnUiThread(() -> {
                        Toast.makeText(ChangeWordActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
                        initCountDown();
                    });
                }

                @Override
                public void sendFail() {
                    runOnUiThread(() -> {
                        tvGetCode.setEnabled(true);
                    });
                }
            });
        }

        mobLoginUtil.sendPhoneMessage(phoneOne);
    }

    private void initCountDown() {
        // The countdown and its listener are built once; later calls only reset the time and start
        // it again.
        if (countDownUtility == null) {
            countDownUtility = new CountDownUtility();
            countDownUtility.setCountDown(new CountDownUtility.CountDown() {
                @Override
                public void duringCount(String hour, String minute, String sencod, String msencod) {
                    // While counting, shows only the seconds part as the view's text.
                    tvGetCode.setText(sencod);
                }

                @Override
                public void finishCount() {
                    // Re-enables the view and restores its label, so another code can be
                    // requested.
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获取验证码");
                }
            });
        }
        // Reset on every successful send, so each new code starts the countdown from the full
        // time.
        countDownUtility.setTime(0, 0, 60, 0);
        countDownUtility.startRun();
    }

    /**
     * Both are created lazily on first use; countDownUtility stays null until a code is sent
     * successfully, which finish checks.
     */
    MobLoginUtil mobLoginUtil;
    CountDownUtility countDownUtility;
}
