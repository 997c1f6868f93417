/*
 * Real-name verification screen. On creation it asks AuthHelper for the account's status, and
 * callBack shows the form only while the status is 3. Tapping the button checks the name and ID
 * number, then starts the liveness face check with flag "realAuth". That check reports back
 * through the static customCallback set in onCreate. A live result has its bitmap converted to
 * Base64 and posted with the form fields by saveIdentityInfo. A reply with code 1 triggers a new
 * status query, which hides the form once the server reports status 1.
 */
package main.sheet.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import main.ApiAddress;
import main.facecheck.LivenessCustomDetectionActivity;
import main.login.bean.Login;
import main.utils.AuthHelper;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.UIUtils;
import main.utils.views.DialogCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 实名认证：显示当前账号的实名状态；未认证时填写姓名、身份证号，经人脸识别后提交
 */
public class RealAuthActivity extends AppCompatActivity implements AuthHelper.AuthCallBack {
    /**
     * The face check (LivenessCustomDetectionActivity, flag "realAuth") hands its result back through this.
     */
    public static AddEntityCardActivity.CustomCallback customCallback;
    /**
     * The fields sent to saveIdentityInfo; the request's signature is made from them (HeadersInterceptor).
     */
    public HashMap<String, String> submitMap = new HashMap<String, String>();

    /**
     * Status text, which callBack sets to done or none.
     */
    private TextView tvAuthState;
    /**
     * The name, ID and face button area, visible only while the account is unverified.
     */
    private LinearLayout layoutAuthForm;
    private EditText etName;
    private EditText etIdentityno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_auth);
        tvAuthState = findViewById(R.id.tv_auth_state);
        layoutAuthForm = findViewById(R.id.layout_auth_form);
        etName = findViewById(R.id.et_name);
        etIdentityno = findViewById(R.id.et_identityno);
        Button btnFaceAuth = findViewById(R.id.btn_face_auth);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // The name must not be blank and the trimmed ID number must pass UIUtils.isIDCard before
        // the face check starts, so saveIdentityInfo later reads fields that have already been
        // checked.
        btnFaceAuth.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!UIUtils.isIDCard(etIdentityno.getText().toString().trim())) {
                Toast.makeText(this, "身份证号码有误", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, LivenessCustomDetectionActivity.class);
            intent.putExtra("flag", "realAuth");
            startActivity(intent);
        });
        // The callback is replaced on each onCreate, so the result goes to the most recently
        // created instance of this screen.
        customCallback = new AddEntityCardActivity.CustomCallback() {
            @Override
            public void onSuccess(MLLivenessCaptureResult result) {
                // A capture that is not judged live stops here with a toast and is not uploaded.
                if (!result.isLive()) {
                    Toast.makeText(getApplicationContext(), "人脸识别未通过", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveIdentityInfo(AddEntityCardActivity.toBase64(result.getBitmap()));
            }
        };
        AuthHelper.INSTANCE.getAuthStatus(this);
    }

    /** The state that AuthHelper got from getIdentityInfo: 1 verified, 3 not yet. */
    @Override
    public void callBack() {
        // Any status other than 1 or 3 leaves the text and form as the layout defines them.
        if (AuthHelper.INSTANCE.mAuthStatus == 1) {
            tvAuthState.setText(R.string.auth_state_done);
            layoutAuthForm.setVisibility(View.GONE);
        } else if (AuthHelper.INSTANCE.mAuthStatus == 3) {
            tvAuthState.setText(R.string.auth_state_none);
            layoutAuthForm.setVisibility(View.VISIBLE);
        }
    }

    public void saveIdentityInfo(String faceImg) {
        // The map is cleared first so that no key from an earlier attempt is sent again, and the
        // same map then becomes the JSON body.
        submitMap.clear();
        // The account comes from the saved "userName" preference and falls back to an empty string
        // when none is stored.
        submitMap.put("account", SharePreferencesUtils.getString(this, "userName", ""));
        submitMap.put("name", etName.getText().toString().trim());
        submitMap.put("idNo", etIdentityno.getText().toString().trim());
        submitMap.put("faceImg", faceImg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(submitMap).toString());
        // The tag ties the request to this activity so OkGo can cancel it by tag.
        OkGo.<String>post(ApiAddress.mainApi + "system/appUser/saveIdentityInfo")
                .tag(this)
                .upRequestBody(body)
                .execute(new DialogCallBack(this, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("实名认证 == " + response.body());
                        try {
                            Login login = JSON.parseObject(response.body(), Login.class);
                            // The server's message is shown whether or not the call succeeded;
                            // only code 1 refreshes the status. A body that fails to parse is only
                            // printed.
                            Toast.makeText(getApplicationContext(), login.getMsg(), Toast.LENGTH_SHORT).show();
                            if (login.getCode() == 1) {
                                AuthHelper.INSTANCE.getAuthStatus(RealAuthActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
