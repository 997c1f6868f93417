/*
 * Shows two coupon checkboxes and an online button, and looks up the user's cloud card on the
 * server by phone number each time the screen resumes. onCreate first sends the user to
 * SplashActivity and stops unless "sp_privacy" is stored as true. Otherwise it preselects a
 * checkbox from the "tag" extra and wires onLineBtn to loadCloudCard. onResume clicks that button
 * itself, so the lookup runs when the screen opens and again after returning from
 * PreventionActivity. If the response carries no card number, a dialog sends the user to register
 * or closes the screen.
 */
package main.sheet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import main.ServerSetting;
import main.sheet.bean.CardBean;
import main.smart.activity.SplashActivity;
import main.smart.common.http.SHAUtils;
import main.utils.base.BaseActivity;
import main.utils.utils.SPUtil;
import main.utils.utils.SharePreferencesUtils;

public class ShortYunActivity extends BaseActivity {

    @BindView(R.id.cb_use_bus_coupon)
    CheckBox cb_use_bus_coupon;
    @BindView(R.id.use_transfer_coupon)
    CheckBox use_transfer_coupon;
    @BindView(R.id.onLineBtn)
    LinearLayout onLineBtn;
    String phone;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected boolean isHasHeader()
    {
        return true;
    }

    @Override
    protected void rightClient()
    {

    }

    @Override
    protected int provideContentViewId()
    {
        return R.layout.activity_yun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Calling finish inside onCreate makes Android skip onStart and onResume, so the automatic
        // lookup never runs with phone unset or the listener missing.
        if (!(boolean) SPUtil.get(this, "sp_privacy", false)) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        tv_title.setVisibility(View.INVISIBLE);
        // Any other tag, including a missing extra, checks the transfer coupon box instead.
        if("useBusCoupon".equals(getIntent().getStringExtra("tag"))){
            cb_use_bus_coupon.setChecked(true);
        }else{
            use_transfer_coupon.setChecked(true);
        }
        // Falls back to an empty string when nothing is stored; the request is still sent with
        // that empty value.
        phone = SharePreferencesUtils.getString(this, "userName", "");
        // The lambda reads the phone field at click time, so a change to phone before a click is
        // used by that click.
        onLineBtn.setOnClickListener(v -> loadCloudCard(phone));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // callOnClick runs the listener directly, so the card lookup repeats on every resume,
        // including the first one after onCreate.
        onLineBtn.callOnClick();
    }

    public void loadCloudCard(String phone) {
        // Whole seconds since the epoch: 1234567890123 ms becomes "1234567890". The signature
        // below is computed from exactly this string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Request signature: SHA of the timestamp followed by the shared secret
        String encryptToSHA = SHAUtils.encryptToSHA(timestamp + "YOUR_SIGNATURE_SECRET");
        // A fixed set of form fields is posted; unused ones are sent as empty strings, and the
        // phone number is sent both as encrypt_data and as GKtel.
        HashMap<String, String> map = new HashMap<>();
        map.put("signature", encryptToSHA);
        map.put("timestamp", timestamp);
        map.put("encrypt_type", "getCloudCardInfo");
        map.put("nonce", "");
        map.put("encrypt_kb", "");
        map.put("encrypt_iv", "");
        map.put("encrypt_data", phone);
        map.put("out_trade_no", "");
        map.put("total_fee", "");
        map.put("encrypt_code", "");
        map.put("GKname", "");
        map.put("GKid", "");
        map.put("GKtel", phone);
        LogUtils.e(map);
        OkGo.<String>post(ServerSetting.at("https://service.transit.example:6508/checkSigna"))
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        try {
                            // A null body ends the callback silently, and the screen stays as it
                            // is.
                            if (response.body() == null) return;
                            CardBean cardBeans = JSONObject.parseObject(response.body(), CardBean.class);
                            // A missing object or an empty gkhm counts as unregistered; a
                            // non-empty gkhm shows nothing further.
                            if (cardBeans == null || TextUtils.isEmpty(cardBeans.getGkhm())) {
                                // The dialog cannot be cancelled, so the user must choose between
                                // registering first (the OK button) and leaving (the cancel
                                // button).
                                new AlertDialog.Builder(ShortYunActivity.this)
                                        .setTitle("提示")
                                        .setMessage("请防疫登记后再使用！")
                                        .setCancelable(false)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(ShortYunActivity.this, PreventionActivity.class);
                                                // Opens PreventionActivity for result with request
                                                // code 100; when the user comes back, onResume
                                                // repeats the lookup.
                                                startActivityForResult(intent, 100);
                                            }
                                        })
                                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e) {
                            // Malformed JSON or any other failure in parsing is only printed; no
                            // dialog is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
