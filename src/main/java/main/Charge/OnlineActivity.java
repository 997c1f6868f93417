/*
 * Reads a card number from the input and, once it is non-blank after trimming, opens
 * M1CardOnlineActivity with it under the extra "cardNo"; blank input only shows a toast.
 */
package main.Charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hysoft.smartbushz.R;

import main.nfc.M1CardOnlineActivity;

/** 卡号充值: the card number typed in, then the card's pending top-up (M1CardOnlineActivity). */
public class OnlineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleShow)).setText("公交卡网上充值");
        final EditText cardNoEdit = findViewById(R.id.etCardNo);
        findViewById(R.id.btnQuery).setOnClickListener(v -> {
            String cardNo = cardNoEdit.getText().toString().trim();
            // Whitespace-only input counts as empty because of the trim above.
            if (TextUtils.isEmpty(cardNo)) {
                Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
                return;
            }
            // This screen is not finished, so going back from the next screen returns here.
            startActivity(new Intent(this, M1CardOnlineActivity.class).putExtra("cardNo", cardNo));
        });
    }
}
