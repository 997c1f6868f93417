/*
 * Drives a login screen with two modes, password or SMS code, chosen by two radio buttons that
 * swap which input row is visible. The login button checks the phone number, then the password or
 * code, then the agreement checkbox, and passes the request to the LoginPresenter built in
 * initHttp. On success, the presenter's view callback saves the user name, a weak-password marker
 * and the userId, marks the app as logged in, optionally opens MainActivity, and finishes.
 * Requesting a code disables its button until the SMS helper fails or a 60-second countdown ends.
 * The header's right button logs out through a Retrofit call.
 */
package main.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import main.ServerSetting;
import main.login.bean.Login;
import main.login.module.LoginContract;
import main.login.presenter.LoginPresenter;
import main.sheet.ChangeWordActivity;
import main.sheet.MainActivity;
import main.sheet.bean.Change;
import main.smart.common.SmartBusApp;
import main.utils.MobLoginUtil;
import main.utils.base.BaseActivity;
import main.utils.base.BaseObserverNoEntry;
import main.utils.utils.CountDownUtility;
import main.utils.utils.MD5;
import main.utils.utils.MainUtil;
import main.utils.utils.RetrofitUtil;
import main.utils.utils.SharePreferencesUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.rbLoginPass)
    RadioButton rbLoginPass;
    @BindView(R.id.rbLoginCode)
    RadioButton rbLoginCode;
    @BindView(R.id.etPhoneInput)
    EditText etPhoneInput;
    @BindView(R.id.llLoginPass)
    LinearLayout llLoginPass;
    @BindView(R.id.etPassInput)
    EditText etPassInput;
    @BindView(R.id.cbShowPass)
    CheckBox cbShowPass;
    @BindView(R.id.llCodeInput)
    LinearLayout llCodeInput;
    @BindView(R.id.etCodeInput)
    EditText etCodeInput;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvForgetPass)
    TextView tvForgetPass;
    @BindView(R.id.btLoginAccount)
    Button btLoginAccount;
    @BindView(R.id.btRegisterUser)
    Button btRegisterUser;
    @BindView(R.id.ivLoginChat)
    ImageView ivLoginChat;
    @BindView(R.id.tvCheckbox)
    CheckBox tvCheckbox;

    LoginPresenter loginPresenter;
    /**
     * Created on the first code request and reused afterwards, so its success and failure
     * callbacks are registered only once.
     */
    MobLoginUtil mobLoginUtil;
    /**
     * Read from the launching intent's "toMain" extra, defaulting to true; after a successful
     * login it decides whether MainActivity is opened before this screen finishes.
     */
    private boolean toMain = true;
    /**
     * Created on the first successful code send and reused for later sends; finish() cancels it
     * when it exists.
     */
    CountDownUtility countDownUtility;
    /**
     * This instance is used only for setString in the login callback; reads and setLong go through
     * the class's static methods.
     */
    SharePreferencesUtils sharePreferencesUtils;
    String flagStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the bound fields are used below; until then etPhoneInput and
        // the other views are null.
        ButterKnife.bind(this);

        sharePreferencesUtils = new SharePreferencesUtils();

        // Prefills the phone field with the name saved by the last successful login, or leaves it
        // empty when none was saved.
        String userName = SharePreferencesUtils.getString(this, "userName", "");

        etPhoneInput.setText(userName);

        Intent intent = getIntent();
        toMain = intent.getBooleanExtra("toMain", true);
        // Must run before any login tap, because setBtLoginAccount calls loginPresenter without a
        // null check.
        initHttp();

        registerCheckbox();

        // When a user is already logged in, the header's right button shows the logout text, and
        // rightClient handles its tap.
        if (SmartBusApp.getInstance().isUserLogin()) {
            header.setTvRight("退出登录");
        }
    }

    @OnCheckedChanged(R.id.rbLoginPass)
    void setRbLoginPass(boolean isCheck) {
        // Only the newly checked button acts; the call for the button being unchecked is ignored,
        // so each switch shows exactly one input row.
        if (isCheck) {
            llLoginPass.setVisibility(View.VISIBLE);
            llCodeInput.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.rbLoginCode)
    void setRbLoginCode(boolean isCheck) {
        if (isCheck) {
            llLoginPass.setVisibility(View.GONE);
            llCodeInput.setVisibility(View.VISIBLE);
        }
    }

    // 设置密码显示隐藏
    @OnCheckedChanged(R.id.cbShowPass)
    void setCbShowPass(boolean isCheck) {
        // Changing the transformation method moves the cursor, so both branches put it back at the
        // end of the text.
        if (isCheck) {
            etPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassInput.setSelection(etPassInput.getText().length());
        } else {
            etPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassInput.setSelection(etPassInput.getText().length());
        }
    }

    // 获取验证码
    @OnClick({R.id.tvGetCode})
    void setTvGetCode() {
        String phoneStr = etPhoneInput.getText().toString().trim();

        // After trimming, empty input and input shorter than 11 characters are rejected; longer
        // input passes unchanged, e.g. 12 digits still triggers a send.
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
            return;
        } else if (phoneStr.length() < 11) {
            Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
            return;
        }

        sendPhoneCode(phoneStr);
    }

    // 登录请求
    @OnClick({R.id.btLoginAccount})
    void setBtLoginAccount() {
        String phoneStr = etPhoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
            return;
        } else if (phoneStr.length() < 11) {
            Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The password radio alone picks the mode; whenever it is unchecked, the code branch runs.
        if (rbLoginPass.isChecked()) {

            String passStr = etPassInput.getText().toString().trim();

            if (TextUtils.isEmpty(passStr)) {
                Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
                return;
            } else if (passStr.length() < 3) {
                Toast.makeText(LoginActivity.this, "密码长度不正确！", Toast.LENGTH_SHORT).show();
                return;
            }

            // checkbox没有选择
            if (!tvCheckbox.isChecked()) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                tvCheckbox.startAnimation(shakeAnimation);
                Toast.makeText(this, getResources().getString(R.string.check_unchecked), Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the MD5 of the trimmed password reaches the presenter, with "1" as the third
            // argument; any exception from hashing or the call is printed and no message is shown.
            try {
                passStr = MD5.md5(passStr);

                loginPresenter.getLogin(phoneStr, passStr, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            String codeStr = etCodeInput.getText().toString().trim();

            if (TextUtils.isEmpty(codeStr)) {
                Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                return;
            }

            // checkbox没有选择
            if (!tvCheckbox.isChecked()) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                tvCheckbox.startAnimation(shakeAnimation);
                Toast.makeText(this, getResources().getString(R.string.check_unchecked), Toast.LENGTH_SHORT).show();
                return;
            }

            // Code mode sends the trimmed code as typed, with no minimum length, unlike the
            // password branch.
            loginPresenter.postLoginCode(phoneStr, codeStr);
        }
    }

    @OnClick({R.id.ivLoginChat})
    void setIvLoginChat() {
    }

    // 注册用户
    @OnClick({R.id.btRegisterUser})
    void setBtRegisterUser() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    // 忘记密码
    @OnClick({R.id.tvForgetPass})
    void setTvForgetPass() {
        startActivity(new Intent(this, ForgetPassActivity.class));
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void rightClient() {
        // The tap only logs out when the app-wide flag says a user is logged in; otherwise it does
        // nothing.
        if (SmartBusApp.getInstance().isUserLogin()) {
            logout();
        }
    }

    // 退出登录
    private void logout() {
        // Sends the current user name to the logout endpoint; subscribing on the IO scheduler and
        // observing on the main thread lets the callbacks update the header and show toasts.
        RetrofitUtil.getInstance().initRetrofitSetSession().postLogout(SmartBusApp.getInstance().getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoEntry<Change>(this, getResources().getString(R.string.handler_data)) {
                    @Override
                    protected void onSuccess(Change change) throws Exception {
                        // Clearing the flag and the header text together keeps rightClient from
                        // calling logout again for this session.
                        SmartBusApp.getInstance().setUserLogin(false);
                        header.setTvRight("");
                        Toast.makeText(LoginActivity.this, change.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Appending an empty string turns a null message into the text "null"
                        // rather than passing null to makeText.
                        Toast.makeText(LoginActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();

        // Stops the countdown so it no longer updates tvGetCode after the screen ends; the null
        // check covers screens where no code was ever sent.
        if (countDownUtility != null)
            countDownUtility.cancelRun();
    }

    // 发送验证码
    private void sendPhoneCode(String phoneStr) {

        // Disabled before sending so repeated taps cannot start parallel requests; only sendFail
        // or finishCount enable it again.
        tvGetCode.setEnabled(false);

        if (mobLoginUtil == null) {
            mobLoginUtil = new MobLoginUtil(new MobLoginUtil.SendMessage() {
                @Override
                public void sendSuccess() {

                    // The view work is posted with runOnUiThread so it runs on the main thread,
                    // whatever thread the helper calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();

                            initCountDown();
                        }
                    });
                }

                @Override
                public void sendFail() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvGetCode.setEnabled(true);

                        }
                    });
                }
            });
        }

        // Runs on every request, reusing the helper and callbacks created on the first one.
        mobLoginUtil.sendPhoneMessage(phoneStr);
    }

    // 倒计时
    private void initCountDown() {
        // The listener is attached once; later sends reuse the same utility and only reset its
        // time before starting again.
        if (countDownUtility == null) {
            countDownUtility = new CountDownUtility();
            countDownUtility.setCountDown(new CountDownUtility.CountDown() {
                @Override
                public void duringCount(String hour, String minute, String second, String millisecond) {

                    // Shows only the seconds string supplied by the utility; hours, minutes and
                    // milliseconds are ignored.
                    tvGetCode.setText(second);
                }

                @Override
                public void finishCount() {

                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("获取验证码");
                }
            });
        }

        // The 60 sits in the third slot, matching the second argument of duringCount, so each
        // successful send restarts a sixty-second wait.
        countDownUtility.setTime(0, 0, 60, 0);
        countDownUtility.startRun();
    }

    // 初始M层
    private void initHttp() {

        // The anonymous view receives presenter results: setLogin gets parsed responses and
        // setLoginMessage gets plain text to show.
        loginPresenter = new LoginPresenter(this, new LoginContract.View() {
            @Override
            public void setLogin(Login login) {

                // Code 3 only shows the server message, and code 1 is success; any other code
                // leaves the screen unchanged without a message.
                if (login.getCode() == 3) {
                    Toast.makeText(LoginActivity.this, login.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (login.getCode() == 1) {
                    // Stores the phone text untrimmed, which onCreate reads back to prefill the
                    // field.
                    sharePreferencesUtils.setString(LoginActivity.this, "userName",
                            etPhoneInput.getText().toString());
                    // 不存明文密码：弱密码只记一个同样通不过 checkPwd 的标记，供首页提示修改；密码框空着（验证码登录）时不改它
                    String passStr = etPassInput.getText().toString().trim();
                    // For example, a password that passes checkPwd stores an empty string and
                    // overwrites an earlier "weak"; one that fails stores "weak".
                    if (!TextUtils.isEmpty(passStr)) {
                        sharePreferencesUtils.setString(LoginActivity.this, "passWord",
                                ChangeWordActivity.checkPwd(passStr) ? "" : "weak");
                    }

                    // The userId is saved only when the response has data containing that key;
                    // otherwise any previously stored userId stays.
                    if(login.getData()!=null)
                    {
                        if(login.getData().containsKey("userId"))
                        {
                            long userId=login.getData().getLongValue("userId");
                            SharePreferencesUtils.setLong(LoginActivity.this,"userId",userId);
                        }
                    }

                    // This app-wide flag is what onCreate and rightClient check to offer logout.
                    SmartBusApp.getInstance().setUserLogin(true);

                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                    // 返回首页
                    if (toMain) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    // finish also cancels any running code countdown.
                    finish();
                }
            }

            @Override
            public void setLoginMessage(String str) {
                Toast.makeText(LoginActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 用户协议与隐私协议
     */
    private void registerCheckbox() {
        // findViewById also matches the view's own id, so this local is the same CheckBox as the
        // bound field.
        TextView tvCheckbox = this.tvCheckbox.findViewById(R.id.tvCheckbox);

        SpannableStringBuilder style = new SpannableStringBuilder(
                "同意《用户协议》与《隐私协议》");

        // Offsets index the 15-character text: 2 to 8 covers 《用户协议》 and 9 to 15 covers 《隐私协议》,
        // with the end excluded.
        setUserPolicy(style, 9, 15, "policy");
        setUserPolicy(style, 2, 8, "agreement");

        //设置了背景色为透明色，防止点击时背景会变成蓝色
        tvCheckbox.setHighlightColor(Color.TRANSPARENT);
        //设置此方法，点击事件才会生效
        tvCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        tvCheckbox.setText(style);
    }

    /**
     * Puts two spans on the same range: a clickable span that opens AgreeActivity and a color
     * span. A type of "policy" sends tag "2" with the privacy page URL; any other type sends tag
     * "1" with the agreement URL plus an address parameter.
     */
    public void setUserPolicy(SpannableStringBuilder style, int begin, int end, String type) {

        style.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(LoginActivity.this, AgreeActivity.class);

                if (type.equals("policy")) {
                    intent.putExtra("tag", "2");
                    intent.putExtra("url", ServerSetting.at("http://203.0.113.10:98/xy/yszc.html?city=") + MainUtil.getAppName(LoginActivity.this));
                    startActivity(intent);
                } else {
                    intent.putExtra("tag", "1");
                    intent.putExtra("url", ServerSetting.at("http://203.0.113.10:98/xy/yhxy.html?city=") + MainUtil.getAppName(LoginActivity.this) + "&address=" + getResources().getString(R.string.address));
                    startActivity(intent);
                }
            }
        }, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Overriding updateDrawState without calling super means this span sets the text color but
        // draws no underline.
        style.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#5e89ef"));
            }
        }, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
    }
}
