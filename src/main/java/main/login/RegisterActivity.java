/*
 * Runs the account registration screen. The user enters a phone number, a password and an SMS
 * code; the checks in onClick pass, then the password is MD5-hashed and sent with the phone number
 * and code through RegisterPresenter. The presenter's view callback saves the phone number in
 * shared preferences and closes the screen on result code 1, and otherwise shows the server
 * message. The get-code button sends an SMS through MobLoginUtil and stays disabled until the send
 * fails or a 60-second countdown ends. The countdown is cancelled in both finish and onDestroy.
 */
package main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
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

import com.hysoft.smartbushz.R;

import main.login.bean.Register;
import main.login.presenter.LoginPresenter;
import main.sheet.ChangeWordActivity;
import main.sheet.module.RegisterContract;
import main.sheet.presenter.RegisterPresenter;
import main.utils.MobLoginUtil;
import main.utils.base.BaseActivity;
import main.utils.utils.CountDownUtility;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.ToastUtil;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.etPhoneInput)
    EditText etPhoneInput;
    @BindView(R.id.etPassInput)
    EditText etPassInput;
    @BindView(R.id.cbShowPass)
    CheckBox cbShowPass;
    @BindView(R.id.llLoginPass)
    LinearLayout llLoginPass;
    @BindView(R.id.etCodeInput)
    EditText etCodeInput;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.llCodeInput)
    LinearLayout llCodeInput;
    @BindView(R.id.btRegisterUser)
    Button btRegisterUser;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;
    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;

    private LoginPresenter loginPresenter;
    private String userPhone, mdPass;

    /**
     * Created lazily on the first code request and then reused, so the same success and failure
     * callbacks serve every later request.
     */
    MobLoginUtil mobLoginUtil;
    SharePreferencesUtils sharePreferencesUtils;
    private RegisterPresenter registerPresenter;
    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound field is used: it fills the @BindView fields through
        // RegisterActivity_ViewBinding, so tvTitleShow at the end of onCreate is only non-null
        // because of this order.
        ButterKnife.bind(this);
        sharePreferencesUtils = new SharePreferencesUtils();
        // Receives the server result for getRegister; code 1 means success, and any other code
        // shows the message returned with it.
        registerPresenter = new RegisterPresenter(this,new RegisterContract.View() {
            @Override
            public void setRegister(main.login.bean.Register register) {
                Log.e("结果",register.toString());
                if(register.getCode() == 1){
                    Toast.makeText(RegisterActivity.this,"注册成功！",Toast.LENGTH_SHORT).show();
                    sharePreferencesUtils.setString(RegisterActivity.this,"userName",etPhoneInput.getText().toString());
                    // 不存明文密码：注册的密码已通过 checkPwd，首页无需提示修改
                    sharePreferencesUtils.setString(RegisterActivity.this,"passWord","");
                    finish();
                }else {
                    Toast.makeText(RegisterActivity.this,register.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void setRegisterMessage(String message) {

            }
        });
        tvTitleShow.setText("账号注册");
    }

    @OnCheckedChanged(R.id.cbShowPass)
    void setCbShowPass(boolean checked) {
        // Swapping the transformation method moves the cursor, so both branches put it back at the
        // end of the text.
        if (checked) {
            etPassInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassInput.setSelection(etPassInput.getText().length());
        } else {
            etPassInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassInput.setSelection(etPassInput.getText().length());
        }
    }

    @OnClick({R.id.tvGetCode, R.id.btRegisterUser,R.id.ivTitleBack})
    @Override
    public void onClick(View v) {
        // Each case stops at its first failed check, shows a toast and sends nothing.
        switch (v.getId()) {
            case R.id.tvGetCode:
                String userPhone = etPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone)) {
                    Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a minimum length is checked, so any string of 11 or more characters passes,
                // digits or not.
                if (userPhone.length() < 11) {
                    Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendPhoneCode(userPhone);
                break;
            case R.id.btRegisterUser:
                userPhone = etPhoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone)) {
                    Toast.makeText(this, "请先输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userPhone.length() < 11) {
                    Toast.makeText(this, "手机号码长度不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }

                String userPass = etPassInput.getText().toString().trim();
                // The rejection message describes the rule as at least 8 characters mixing two of
                // letters, digits and symbols.
                if(!ChangeWordActivity.checkPwd(userPass)){
                    Toast.makeText(getApplicationContext(), "密码必须至少包含8个字符，其中必须包含（字母、数字和字符）中的任意两种", Toast.LENGTH_LONG).show();
                    return;
                }

                String vCode = etCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(vCode)) {
                    Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // As with the phone number, any code of 6 or more characters is accepted.
                if (vCode.length() < 6) {
                    Toast.makeText(this, "验证码长度不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the MD5 digest leaves this method, kept in mdPass; the plain password is
                // not stored.
                mdPass = MD5.md5(userPass);
                registerPresenter.getRegister(userPhone,mdPass,vCode);
                break;
            case R.id.ivTitleBack:

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendPhoneCode(String phone) {
        // Disabled before sending to block repeat taps while the request is pending; only sendFail
        // or the countdown's finishCount turns it back on.
        tvGetCode.setEnabled(false);
        if (mobLoginUtil == null) {
            mobLoginUtil = new MobLoginUtil(new MobLoginUtil.SendMessage() {
                @Override
                public void sendSuccess() {
                    // The callbacks switch to the UI thread before touching views, since they may
                    // arrive on another thread.
                    RegisterActivity.this.runOnUiThread(() -> {
                        ToastUtil.showMsg(RegisterActivity.this, "验证码发送成功！");
                        initCountDown();
                    });
                }

                @Override
                public void sendFail() {
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvGetCode.setEnabled(true);
                        }
                    });
                }
            });
        }
        mobLoginUtil.sendPhoneMessage(phone);
    }

    private CountDownUtility countDownUtility;

    private void initCountDown() {
        tvGetCode.setEnabled(false);
        // Built once and reused; each call resets the time and starts it again.
        if (countDownUtility == null) {
            countDownUtility = new CountDownUtility();
            countDownUtility.setCountDown(new CountDownUtility.CountDown() {
                @Override
                public void duringCount(String HH, String mm, String ss, String SSS) {
                    // Only minutes and seconds are shown; the hour and millisecond parts are
                    // ignored.
                    tvGetCode.setText(mm + ":" + ss);
                }

                @Override
                public void finishCount() {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setEnabled(true);
                }
            });
        }
        // Restarts the wait at 60 seconds each time a code is sent successfully.
        countDownUtility.setTime(0, 0, 60, 0);
        countDownUtility.startRun();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the countdown so its callbacks no longer update tvGetCode once the screen is
        // closing.
        if (countDownUtility != null) {
            countDownUtility.cancelRun();
        }
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that did not go through finish, so the countdown never outlives the
        // activity.
        if (countDownUtility != null) {
            countDownUtility.cancelRun();
        }
    }
}
