package main.nfc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hysoft.smartbushz.R;

import main.smart.common.util.Utils;

/**
 * Online top-up of a CPU card read by ReadNewActivity (extras cardNo, balance): shows the card and hands on to
 * CardChargeActivity, which fetches the card's pending order and its keys and writes it.
 */
public class NfcChargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_charge);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleShow)).setText("公交卡网上充值");
        final String cardNo = getIntent().getStringExtra("cardNo");
        final int balance = getIntent().getIntExtra("balance", 0);
        ((TextView) findViewById(R.id.textCardNo)).setText(cardNo);
        ((TextView) findViewById(R.id.textBalance)).setText(Utils.FenToYuan(balance) + " 元");
        findViewById(R.id.btnCharge).setOnClickListener(v -> {
            Intent it = new Intent(this, CardChargeActivity.class);
            it.putExtra("action", "readorder");
            it.putExtra("cardNo", cardNo);
            it.putExtra("balance", balance);
            startActivity(it);
            finish();
        });
    }
}
