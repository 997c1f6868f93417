/*
 * Tops up an M1 card online in three steps that must run in order. getChargeMoney fetches the
 * card's pending order and shows the write button only when the payment is above zero.
 * updMobileStatusByOrder marks the order on the server, inserts a status "0" row and sets
 * waitCard. Then a tapped card, delivered through foreground dispatch to onNewIntent, goes to
 * writeCard. writeCard authenticates, checks the card number, increments the balance block, marks
 * the row "1" and reports through changeOrder. money, orderId and waitCard are the shared state
 * between these steps.
 */
package main.nfc;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.ServerSetting;
import main.smart.common.util.DBhelpersql;
import main.smart.common.util.HYENCRY;
import main.smart.common.util.Utils;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;

/**
 * Online top-up of an M1 card (card number from ReadNewActivity): asks the server for the card's pending order,
 * marks it as being written, then credits the card held to the phone (sector 1, balance in value block 5) and
 * reports the order written (pay!handler.action, type 2). The phone's table Recharge keeps the order.
 */
public class M1CardOnlineActivity extends AppCompatActivity {
    private static final String TAG = "nfc_tag_M1Online";
    private static final String URL = "http://charge.example:9008/ICRecharge/pay!";
    /**
     * Block 5 lies in sector 1 (blocks 4 to 7), so the single sector 1 authentication covers both
     * the card-number read from block 4 and the balance write.
     */
    private static final int BALANCE_BLOCK = 5;

    private TextView cardNoText, moneyText, tipText;
    private Button writeBtn;
    private String cardNo, phone, orderId;
    /**
     * Yuan as a whole number; writeCard multiplies by 100, because the card's value block counts
     * fen.
     */
    private int money;// 补登金额，单位：元
    /**
     * True only between a successful updMobileStatusByOrder and a completed write. Tags arriving
     * at any other time are ignored, so the same order is not credited twice.
     */
    private boolean waitCard = false;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private DBhelpersql database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_card_online);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleShow)).setText("公交卡网上充值");
        cardNoText = findViewById(R.id.textCardNo);
        moneyText = findViewById(R.id.textMoney);
        tipText = findViewById(R.id.textTip);
        writeBtn = findViewById(R.id.btnWrite);
        writeBtn.setVisibility(View.GONE);
        writeBtn.setOnClickListener(v -> updMobileStatusByOrder());

        cardNo = getIntent().getStringExtra("cardNo");
        phone = SharePreferencesUtils.getString(this, "userName", "");
        cardNoText.setText(cardNo);
        database = new DBhelpersql(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP sends the tag to onNewIntent of this instance rather than a new one.
        // FLAG_MUTABLE lets the system add the tag extra.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        // The pending order is fetched at once, so the button can appear only when there is
        // something to write.
        getChargeMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled only while resumed and turned off in onPause. Null filters mean
        // every tag goes to this activity while it is in front.
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (waitCard && tag != null) {
            writeCard(tag);
        }
    }

    /**
     * A fresh map is built on each call, so callers can add keys such as orderId without affecting
     * later requests. The card number is encoded with HYENCRY; the username is sent as is.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", HYENCRY.encode(cardNo));
        map.put("userName", phone);
        map.put("terminalType", "0");
        return map;
    }

    private void getChargeMoney() {
        OkGo.<String>get(ServerSetting.at(URL + "getChargeMoneyForMobile.action")).tag(this).params(params())
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "getChargeMoney..onSuccess: " + response.body());
                        ChargeBean bean = JSON.parseObject(response.body(), ChargeBean.class);
                        // A payment of 0 or less counts as nothing to write, so the button stays
                        // hidden and the server's message is shown.
                        if (bean.isSuccess() && bean.getPayment() > 0) {
                            money = bean.getPayment();
                            orderId = bean.getOrderId();
                            moneyText.setText(money + " 元");
                            tipText.setText("有一笔待写入卡片的充值，点击开始补登");
                            writeBtn.setVisibility(View.VISIBLE);
                        } else {
                            moneyText.setText("0.00 元");
                            tipText.setText(bean.getMsg());
                            Toast.makeText(M1CardOnlineActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(M1CardOnlineActivity.this, "获取补登金额失败,请检查网络重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** 上传订单参数，成功后等待卡片写卡 */
    private void updMobileStatusByOrder() {
        Map<String, String> map = params();
        // The orderId comes from the last getChargeMoney success; the button that calls this is
        // only made visible after one.
        map.put("orderId", HYENCRY.encode(orderId));
        OkGo.<String>get(ServerSetting.at(URL + "updMobileStatusByOrder.action")).tag(this).params(map)
                .execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "updMobileStatusByOrder..onSuccess: " + response.body());
                        CommonBean bean = JSON.parseObject(response.body(), CommonBean.class);
                        if (!bean.isSuccess()) {
                            Toast.makeText(M1CardOnlineActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The row is inserted with status "0" before the card is touched. If the
                        // write never finishes, the history screen keeps showing it as still being
                        // written.
                        getSharedPreferences("recharge", MODE_PRIVATE).edit().putString("orderid", orderId).apply();
                        ContentValues values = new ContentValues();
                        values.put("orderid", orderId);
                        values.put("cardno", cardNo);
                        values.put("money", String.valueOf(money));
                        values.put("status", "0");
                        values.put("time", Utils.DateToStr());
                        database.getWritableDatabase().insert("Recharge", null, values);
                        // Hiding the button as waitCard is set keeps the order from being marked
                        // twice; from here only a card tap moves the flow on.
                        waitCard = true;
                        writeBtn.setVisibility(View.GONE);
                        tipText.setText(R.string.nfc_put_card);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(M1CardOnlineActivity.this, "上传订单失败,请检查网络重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the first four bytes as a little-endian int. For example, bytes 10 27 00 00 give
     * 0x2710, which is 10000 fen.
     */
    private static int value(byte[] block) {
        return (block[0] & 0xFF) | (block[1] & 0xFF) << 8 | (block[2] & 0xFF) << 16 | (block[3] & 0xFF) << 24;
    }

    private void writeCard(Tag tag) {
        MifareClassic mif = MifareClassic.get(tag);
        if (mif == null) {
            Toast.makeText(this, getResources().getString(R.string.card_no_insert), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            mif.connect();
            // Sector 0 must be authenticated to read block 0. The MAD key is tried first, then the
            // default key.
            boolean keyA = mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY)
                    || mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_DEFAULT);
            // This read runs even if both sector 0 keys failed; readBlock then throws an
            // IOException, which ends in the read_error_b toast.
            byte[] block0 = mif.readBlock(0);
            // The sector 1 key is derived from bytes of block 0, so it differs per card.
            byte[] key = Utils.hexString2Bytes(Utils.bytesToHexString(block0, 0, 3) + Utils.bytesToHexString(block0, 0, 1));
            if (!keyA || !mif.authenticateSectorWithKeyA(1, key)) {
                Toast.makeText(this, getResources().getString(R.string.read_error_a), Toast.LENGTH_SHORT).show();
                return;
            }
            // The card number is read as hex from block 4. An 8-character result gets a leading
            // "0" to match the 9-character form, for example "12345678" becomes "012345678". A
            // mismatch stops before any write.
            String str = Utils.bytesToHexString(mif.readBlock(4), 4, 7);
            if (!cardNo.equals(str.length() == 8 ? "0" + str : str)) {
                Toast.makeText(this, getResources().getString(R.string.mac_error), Toast.LENGTH_SHORT).show();
                return;
            }
            int before = value(mif.readBlock(BALANCE_BLOCK));
            // increment adds money * 100 fen to the card's internal buffer, for example 20 yuan
            // adds 2000; only transfer commits it back to block 5. The reads before and after give
            // the balances shown to the user.
            mif.increment(BALANCE_BLOCK, money * 100);
            mif.transfer(BALANCE_BLOCK);
            int after = value(mif.readBlock(BALANCE_BLOCK));
            Log.d(TAG, "writeCard: " + before + " -> " + after);
            // Cleared before the database update and the report, so tapping the card again does
            // not credit it again.
            waitCard = false;
            ContentValues values = new ContentValues();
            values.put("status", "1");
            // Status "1" is what the history screen shows as written.
            database.getWritableDatabase().update("Recharge", values, "orderid=?", new String[]{orderId});
            moneyText.setText(money + " 元");
            tipText.setText("写卡成功，卡内余额 " + Utils.FenToYuan(after) + " 元（写卡前 " + Utils.FenToYuan(before) + " 元）");
            // Reported last, after the card and local row are updated, so a network failure here
            // only produces the toast saying the write succeeded but the server call broke.
            changeOrder("2");
        } catch (IOException e) {
            Log.e(TAG, "writeCard: " + e.getMessage());
            Toast.makeText(this, getResources().getString(R.string.read_error_b), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                mif.close();
            } catch (IOException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Converts to DES upper-case hex, then Base64-encodes those ASCII bytes. The trim drops the
     * trailing newline Base64.DEFAULT appends. Any exception yields null, which then goes into the
     * request map.
     */
    private String getBase64Str(String str) {
        try {
            return Base64.encodeToString(EncryptUtil.desEncrypt(str).getBytes(), Base64.DEFAULT).trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** 修改订单状态：type 2 写卡成功 */
    private void changeOrder(String type) {
        String timeStamp = Utils.DateToStr();
        String moneyStr = String.valueOf(money);
        Map<String, String> map = new HashMap<>();
        map.put("CardNo", getBase64Str(cardNo));
        map.put("orderId", getBase64Str(orderId));
        map.put("money", getBase64Str(moneyStr));
        map.put("type", getBase64Str(type));
        map.put("dateTime", getBase64Str(timeStamp));
        // The same timestamp is used in dateTime and in this MD5 of card, order, amount, time and
        // the literal "order". The server can rebuild the hash from the decrypted fields.
        map.put("make", getBase64Str(MD5.md5(cardNo + orderId + moneyStr + timeStamp + "order")));
        OkGo.<String>get(ServerSetting.at("http://recharge.example:9008/ICRecharge/pay!handler.action")).tag(this)
                .params(map).execute(new StringDialogCallback(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonBean bean = JSON.parseObject(response.body(), CommonBean.class);
                        Toast.makeText(M1CardOnlineActivity.this, bean.isSuccess() ? "充值成功" : bean.getMsg(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(M1CardOnlineActivity.this, "写卡成功,但与后台通讯中断", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
