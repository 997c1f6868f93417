/*
 * Turns the coupon received as the extra "dataBean" into a fastjson JSONObject and shows its
 * goodsName and remaining quantity. On submit it builds a parameter map from the typed card
 * number, the saved user name and the coupon's goodsName and scene, then hands it to
 * ChargePresenter.supplementaryRecord. The presenter answers through the two ChargeContract.View
 * callbacks below, which show a toast and close the screen only on success.
 */
package main.Charge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import java.util.HashMap;
import java.util.Map;

import main.ICReacher.ChargeContract;
import main.ICReacher.ChargePresenter;
import main.bean.CustomizedBusIntroduceBean;
import main.utils.utils.SharePreferencesUtils;

/**
 * 卡片充值 with a top-up coupon (extra dataBean, from MyCouponActivity): the card number typed in and the coupon
 * are sent as a supplementary record (ChargePresenter), which the back office turns into a top-up of the card.
 */
public class ActivityCardCharge extends AppCompatActivity implements ChargeContract.View {
    private JSONObject coupon;
    private EditText cardNoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_charge_coupon);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleShow)).setText("卡片充值");
        Object dataBean = getIntent().getExtras() == null ? null : getIntent().getExtras().get("dataBean");
        // Without extras an empty object is used instead of failing, so goodsName reads as null
        // and quantity and scene read as 0, and the label shows "null  剩余 0 张".
        coupon = dataBean == null ? new JSONObject() : (JSONObject) JSON.toJSON(dataBean);
        ((TextView) findViewById(R.id.textCoupon)).setText(coupon.getString("goodsName") + "  剩余 "
                + coupon.getIntValue("quantity") + " 张");
        cardNoEdit = findViewById(R.id.etCardNo);
        final ChargePresenter presenter = new ChargePresenter(this, this);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            String cardNo = cardNoEdit.getText().toString().trim();
            // Whitespace-only input is empty after the trim, so no request goes out without a card
            // number.
            if (TextUtils.isEmpty(cardNo)) {
                Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // The account comes from the saved "userName" preference, or "" when none is stored.
            params.put("account", SharePreferencesUtils.getString(this, "userName", ""));
            params.put("cardNo", cardNo);
            params.put("goodsName", coupon.getString("goodsName"));
            params.put("scene", coupon.getIntValue("scene"));
            presenter.supplementaryRecord(params);
        });
    }

    @Override
    public void requestChargeSuccess(CustomizedBusIntroduceBean data) {
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_LONG).show();
        // The server's message is shown for every answer; only code 1 closes the screen, and any
        // other code keeps the typed number for another try.
        if (data.getCode() == 1) {
            finish();
        }
    }

    @Override
    public void requestChargeFailure(Throwable e, boolean isNetWorkError) {
        Toast.makeText(this, isNetWorkError ? "网络连接失败，请稍后重试" : "提交失败，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
