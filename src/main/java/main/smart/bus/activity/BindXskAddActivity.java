/*
 * Form for binding a card: the user enters a name, a card number and an identity number. Tapping
 * input_face checks the fields in order and then POSTs them as JSON. On success the screen sets
 * RESULT_OK and finishes, which makes BindXskActivity reload its list. It extends
 * AppCompatActivity directly, so it sets its own layout before binding.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import main.ServerSetting;
import main.smart.bus.bean.BaseResultBean;
import main.smart.common.SmartBusApp;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.UIUtils;
import main.utils.views.DialogCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 学生卡绑定界面
 */
public class BindXskAddActivity extends AppCompatActivity {

    /**
     * Request parameters for postEntityXsk; they are cleared or recreated before each call.
     */
    public HashMap<String, String> submitMap = new HashMap<String, String>();
    @BindView(R.id.tv_cardno)
    EditText tvCardno;
    @BindView(R.id.tv_identityno)
    EditText tvIdentityno;
    @BindView(R.id.tv_cardname)
    EditText tvCardname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // decor view for the ids.
        setContentView(R.layout.activity_bind_xsk_add);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_back, R.id.input_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.input_face:
                // The checks run in order: name, card number, identity number, then identity
                // format. The first one that fails shows a toast and returns. Text is trimmed, so
                // input made only of spaces counts as empty.
                String cardName = tvCardname.getText().toString().trim();
                if (TextUtils.isEmpty(cardName)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String cardNo = tvCardno.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String identityno = tvIdentityno.getText().toString().trim();
                if (TextUtils.isEmpty(identityno)) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A number that UIUtils.isIDCard rejects stops the submit here.
                if (!UIUtils.isIDCard(identityno)) {
                    Toast.makeText(this, "身份证号码有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request is sent only when UIUtils.isNotFastClick returns true; otherwise the
                // tap is dropped without feedback.
                if (UIUtils.isNotFastClick()) {
                    // The typed number is sent with "020" in front, for example "12345" becomes
                    // "02012345"; postEntityXsk uses the number exactly as it receives it.
                    postEntityXsk(cardName, "020" + cardNo, identityno);
                }
                break;
        }
    }

    /**
     * Reads "gtCid" from shared preferences, defaulting to the empty string, and POSTs five
     * fields: name, idNo, cardNo, account and cid.
     */
    public void postEntityXsk(String cardName, String cardNo, String identityNo) {
        String gtCid = SharePreferencesUtils.getString(this, "gtCid", "");
        if (submitMap == null) {
            submitMap = new HashMap<>();
        } else {
            submitMap.clear();
        }
        submitMap.put("name", cardName);
        submitMap.put("idNo", identityNo);
        submitMap.put("cardNo", cardNo);
        submitMap.put("account", SmartBusApp.getInstance().getUserName());
        submitMap.put("cid", gtCid);
        JSONObject content = new JSONObject(submitMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content.toString());
        LogUtils.d("绑定学生卡参数 == " + content);
        OkGo.<String>post(ServerSetting.at("http://bus-api.example:9008/hzapp/getuiBind/bind"))
                .tag(this)
                .upRequestBody(body)
                .execute(new DialogCallBack(this, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("绑定学生卡响应 == " + response.body());
                        try {
                            BaseResultBean bean = JSON.parseObject(response.body(), BaseResultBean.class);
                            if (bean.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                                // The result is set before finish so that BindXskActivity's
                                // onActivityResult gets RESULT_OK and reloads its list.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                // On failure the screen stays open with the inputs intact, so the
                                // user can correct them and submit again.
                                Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Any network error shows one fixed message and the screen stays open.
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
