/*
 * Drives a bus-card NFC screen. A tapped tag arrives through foreground dispatch in onResume or
 * onNewIntent, and processIntent sends it either to the MIFARE Classic branch or to handleCardCpu.
 * The "status" extra held in action chooses the next step: open a follow-up screen with the card
 * number and balance, or, for "charge", upload the order and then write the top-up to the CPU
 * card. The server calls run on OkGo callbacks, which post message codes to the main-thread
 * handler. The handler does the card write (code 99), switches the result views and reports the
 * outcome back to the server. State is shared through fields, chiefly tagFromIntent, cardNo,
 * orderId, defaultSum, afterChargeMoney, the key strings and the chargeFlag and isUploadOrder
 * guards.
 */
package main.nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.Charge.NetChargeActivity;
import main.ServerSetting;
import main.login.LoginActivity;
import main.smart.activity.SplashActivity;
import main.smart.common.util.ConstData;
import main.smart.common.util.DBhelpersql;
import main.smart.common.util.DesPBOC2;
import main.smart.common.util.HYENCRY;
import main.smart.common.util.Utils;
import main.utils.base.AlertDialogCallBack;
import main.utils.base.AlertDialogUtil;
import main.utils.utils.MD5;
import main.utils.utils.SPUtil;
import main.utils.utils.SharePreferencesUtils;

/**
 * Screen that reads a tapped card and routes on action. In "charge" mode it also performs the
 * two-step load on a CPU card, then records the written order id on the card.
 */
@SuppressLint("SimpleDateFormat")
public class ReadNewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Mode string from the "status" extra. The branches test "onLine", "read", "ordelist",
     * "balance" and "charge", and onResume falls back to "onLine" when the extra is missing.
     */
    String action = "";
    protected DBhelpersql database = null;
    protected SQLiteDatabase dbr = null;
    SuperLoadingProgress mSuperLoadingProgress;
    private View flagImg;
    private ImageView cardImg, flagfalseImg;
    private TextView readToastText, readMessText;
    private Button controlBtn;
    private static final String TAG = "nfc_tag_readnew";
    /**
     * The charge and maintenance secrets come from intent extras in the "charge" branch.
     * chargeSecret keys the process-key derivation in message 99, and maintainedSecret keys the
     * MAC in writeOrderIdToCard.
     */
    private String serialNo, chargeSecret, maintainedSecret;// 序列号、充值密钥、维护密钥
    /**
     * Tag UID as hex in the order getId returns it. The MIFARE branch reorders it into serialNo
     * and keeps this copy unchanged.
     */
    String reverseSerial;
    private String phone;
    /**
     * Card number as a hex string. It is set from the 0x15 file by getCpuCodeNo, from block 4 in
     * the MIFARE branch, or from the "cardNo" extra in charge mode.
     */
    private String cardNo = "";
    /**
     * Kept after handleCardCpu closes its IsoDep, so that message 99 can open a new IsoDep on the
     * same tag once the order upload succeeds.
     */
    private Tag tagFromIntent;
    private TextView text, falsete1;
    private LinearLayout falsete2;

    /**
     * Top-up amount in fen, equal to the "money" extra in yuan times 100; for example, "50"
     * becomes 5000.
     */
    private int defaultSum = 0;
    /**
     * Assigned only from the balance read back after the second load command succeeds. Until then
     * it stays 0 on the result screens.
     */
    private int afterChargeMoney = 0;//充值后卡金额，单位：分。
    private String orderId;// 充值订单号
    private IntentFilter[] mFilters;
    private String[][] mTechLists;
    private PendingIntent pendingIntent;
    private NfcAdapter nfcAdapter;
    MifareClassic mif;
    /**
     * True until onResume has handled the tag intent that launched the activity, so returning to
     * the foreground does not process that tag again.
     */
    private boolean isnews = true;
    private AlertDialogUtil dialogUtil;
    private int receiveTime = 0;
    private Boolean send = true;


    /**
     * Connection used by handleCardCpu and getCpuCodeNo. It is closed in handleCardCpu's finally
     * block.
     */
    IsoDep isodep;//Provides access to ISO-DEP (ISO 14443-4) properties and I/O operations on a Tag.
    private final String SP_PRIVACY = "sp_privacy";

    /**
     * Without the privacy flag, the activity goes to the splash screen and finishes, and none of
     * the NFC setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read);
        boolean isAgreeProtocol = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        if (!isAgreeProtocol) {
            Intent splashIntent = new Intent(ReadNewActivity.this, SplashActivity.class);
            startActivity(splashIntent);
            finish();
        } else {
            Log.d(TAG, "ReadNewActivity..onCreate()~");
            // The readable database handle is kept for the back-key handler, which marks the
            // pending Recharge row.
            database = new DBhelpersql(this);
            dbr = database.getReadableDatabase();

            flagImg = findViewById(R.id.flagImg);
            cardImg = findViewById(R.id.cardImg);
            flagfalseImg = findViewById(R.id.flagfalseImg);

            readToastText = findViewById(R.id.readToast);
            readMessText = findViewById(R.id.readMess);
            controlBtn = findViewById(R.id.toHomeBtnId);
            text = findViewById(R.id.tttt);
            falsete1 = findViewById(R.id.falsete1);
            falsete2 = findViewById(R.id.falsete2);
            mSuperLoadingProgress = findViewById(R.id.pro);

            // The button and success flag stay hidden until a handler case shows a result; until
            // then only the card image and prompt text are visible.
            controlBtn.setOnClickListener(this);
            controlBtn.setVisibility(View.GONE);
            flagImg.setVisibility(View.GONE);
            cardImg.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);

            findViewById(R.id.ivTitleBack).setOnClickListener(view -> finish());
            ((TextView) findViewById(R.id.tvTitleShow)).setText("");

            // Read here and read again in onResume, so a resumed activity with a new intent uses
            // the current mode.
            Intent intent = getIntent();
            action = intent.getStringExtra("status");
            String ccbParam = intent.getStringExtra("CCBPARAM");
            Log.d(TAG, "onCreate()..ccbParam:" + ccbParam);
            if (ccbParam != null) {
                Log.d("mifare", ccbParam);
            }
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {// 检测是否具备NFC功能
                Log.e("", "");
            } else {
                Log.e("", "");
            }
            // Must run before onResume, which relies on pendingIntent, mFilters and mTechLists
            // built here.
            initNFC();
            // With no saved user name the login screen starts, but this activity stays open;
            // processIntent checks the name again on each tap.
            phone = SharePreferencesUtils.getString(ReadNewActivity.this, "userName", "");
            if (!"".equals(phone)) {

            } else {
                startActivity(new Intent(ReadNewActivity.this, LoginActivity.class));
            }
            dialogUtil = new AlertDialogUtil(this);
        }
    }

    // 测试读取CPU卡里面的订单号
    private void testNFC(IsoDep isoDep) {
        // Reads the order id stored on a CPU card and only logs it; the IsoDep passed in must
        // already be connected.
        String orderId = readOrderIdFromCard(isoDep);
        Log.d(TAG, "testNFC: orderIdInCard:" + orderId);
    }

    /**
     * 初始化nfc方法
     */
    public void initNFC() {
        // Builds the foreground-dispatch parameters that onResume passes to
        // enableForegroundDispatch.
        Log.d(TAG, "initNFC()~");
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without NFC hardware the adapter is null, nfcAdapter stays null, and onResume and
        // onPause skip dispatch.
        if (nfcAdapter == null) return;
        if (!nfcAdapter.isEnabled()) {
            finish();
            return;
        }
        // SINGLE_TOP makes later taps reach onNewIntent of this instance instead of creating a new
        // activity on top.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        mFilters = new IntentFilter[]{ndef};
        // Each inner array is one alternative, so a tag matches if it offers IsoDep, or if it
        // offers MifareClassic.
        mTechLists = new String[][]{{IsoDep.class.getName()}, {MifareClassic.class.getName()}};
    }

    /**
     * Foreground dispatch must be enabled here on every resume, because onPause turns it off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An absent extra defaults to "onLine"; the later equals calls on action depend on it
        // never being null.
        action = getIntent().getStringExtra("status");
        if (action == null)
            action = "onLine";
        if (nfcAdapter == null) {
            return;
        } else {
            // If NFC was switched off while the screen was away, the activity closes instead of
            // waiting for a tap.
            if (!nfcAdapter.isEnabled()) {
                finish();
                return;
            }
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, mTechLists);
            // Handles the tag that started the activity once. Later tags come through onNewIntent.
            if (isnews && NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
                processIntent(getIntent());
                isnews = false;
            }
        }
    }

    /**
     * Dispatch has to be disabled before the activity leaves the foreground, pairing with
     * enableForegroundDispatch in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Receives each further tap while dispatch is on, through the SINGLE_TOP pending intent. Only
     * tech-discovered actions are processed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Log.d(TAG, "onNewIntent()==>processIntent()");
            processIntent(intent);
        }
    }

    //刷卡模块
    private void processIntent(Intent intent) {
        // Reads the tag and dispatches on its technology. The first branch passes the tag to
        // handleCardCpu, the MIFARE branch reads card sectors itself, and any other tag gets a
        // toast.
        tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        Log.e(TAG, "" + tagFromIntent.toString());
        // Hex UID of the tag, used for logging and as the source of the MIFARE serial number.
        serialNo = reverseSerial = Utils.bytesToHexString(tagFromIntent.getId());
        String type = "";

        // Taps are ignored without a logged-in user name; the login screen is started instead.
        phone = SharePreferencesUtils.getString(ReadNewActivity.this, "userName", "");
        if (!"".equals(phone)) {

        } else {
            startActivity(new Intent(ReadNewActivity.this, LoginActivity.class));
            return;
        }
        Log.e(TAG, "" + reverseSerial);
        Log.e(TAG, "" + serialNo);
        Log.e(TAG, "" + Long.parseLong(serialNo, 16));
        // Joins every technology class name reported by the tag, with a space after each, so the
        // branches below can search one string.
        for (int i = 0; i < tagFromIntent.getTechList().length; i++) {// 获取Tag所支持的非数据交换层接口
            type += tagFromIntent.getTechList()[i] + " ";
        }
        if (type.indexOf("") > 0) {
            Toast.makeText(this, getResources().getString(R.string.read_cpu), Toast.LENGTH_SHORT).show();
            Log.d(TAG, "processIntent()..读到cpu卡～");
            handleCardCpu(tagFromIntent);
        } else if (type.indexOf("MifareClassic") > 0) {
            Log.d(TAG, "processIntent()..读到m1卡～");
            Log.e(TAG, "" + serialNo);
            // The MIFARE serial is the UID reordered by Utils.hexStringReverseOrder, then parsed
            // as base 16; for example, "0000000A" gives 10, passed on as "10".
            serialNo = Utils.hexStringReverseOrder(reverseSerial, reverseSerial.length());
            long serialNo_dec = Long.parseLong(serialNo, 16);
            String serialNo16 = String.valueOf(serialNo_dec);
            Log.e(TAG, "reverseSerial=" + reverseSerial + "" + serialNo16);
            Toast.makeText(this, getResources().getString(R.string.read_m1), Toast.LENGTH_SHORT).show();
            // After connect, the code tries up to three well-known key A values in turn on sector
            // 0. Authentication is needed before block 0 can be read.
            mif = MifareClassic.get(tagFromIntent);
            Log.d(TAG, "MifareClassic tag type: " + mif.getType());// 获得TAG支持的数据类型
            Log.d(TAG, "tag size: " + mif.getSize());// 获得TAG大小
            Log.d(TAG, "tag sector count: " + mif.getSectorCount());// 获得TAG有多少扇区
            Log.d(TAG, "tag block count: " + mif.getBlockCount());// 获得TAG有多少块
            try {
                mif.connect();
                if (mif.isConnected()) {
                    boolean keyA = mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY);
                    if (!keyA) {
                        keyA = mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_DEFAULT);
                    }
                    if (!keyA) {
                        keyA = mif.authenticateSectorWithKeyA(0, MifareClassic.KEY_NFC_FORUM);
                    }
                    try {
                        int sectorIndex = 0;//起始扇区
                        // Block 0 is the first block of sector 0.
                        int blockIndex = mif.sectorToBlock(sectorIndex);
                        byte block0[] = mif.readBlock(blockIndex);
                        String block0Str = Utils.bytesToHexString(block0);
                        // Key A for sector 1 is built from bytes of block 0: the bytesToHexString
                        // range 0 to 3 followed by the range 0 to 1. If this key fails, the card
                        // gets the read_error_a toast.
                        String blockA = Utils.bytesToHexString(block0, 0, 3)
                                + Utils.bytesToHexString(block0, 0, 1);
                        byte[] bytes = Utils.hexString2Bytes(blockA);
                        Log.d(TAG, "" + Utils.bytesToHexString(bytes));
                        boolean isok = mif.authenticateSectorWithKeyA(1, bytes);
                        Log.d(TAG, "keyA Flag-->" + isok);
                        if (isok) {
                            // Block 4 holds the card number and is read only after sector 1 is
                            // authenticated; the number is taken from bytes 4 to 7.
                            byte block2[] = mif.readBlock(4);// 读取卡号的扇区块为4
                            String str = Utils.bytesToHexString(block2, 4, 7);
                            // An 8-character result gets a leading "0", so the card number is
                            // always 9 characters for this case.
                            if (str.length() == 8) {
                                str = "0" + str;
                            }
                            cardNo = str;
                            Log.d(TAG, "" + cardNo + ";action=" + action);
                            // Dispatch by mode. "onLine" and "ordelist" open screens with the card
                            // number, while "read" and "balance" only show a message for MIFARE
                            // cards and close. Each of these four modes ends with finish.
                            if (action.equals("onLine")) {
                                Intent newintent = new Intent(ReadNewActivity.this,
                                        M1CardOnlineActivity.class);
                                newintent.putExtra("cardNo", cardNo);
                                newintent.putExtra("serialNo", serialNo16);
                                startActivity(newintent);
                                finish();
                            } else if (action.equals("read")) {
                                Toast.makeText(this, getResources().getString(R.string.read_error_m1), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (action.equals("ordelist")) {
                                Intent it2 = new Intent().setClass(this, M1HistoryOrderActivity.class);
                                it2.putExtra("cardNo", cardNo);
                                startActivity(it2);
                                finish();
                            } else if (action.equals("balance")) {
                                Toast.makeText(this, getResources().getString(R.string.read_banlance_m1), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Log.d(TAG, "");
                            Toast.makeText(this, getResources().getString(R.string.read_error_a), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // An IOException from connect, authenticate or read shows its message. Errors
                // after the sector 0 step are caught inside and only logged.
                e.printStackTrace();
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.card_no_insert), Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Connects IsoDep and branches on action. The balance-type modes read the card number and a
     * 4-byte balance, then open the next screen. "charge" checks that the tapped card matches the
     * order and starts the server upload. "ordelist" collects the card number and balance for the
     * order list. The connection is closed at the end, so the write in message 99 reconnects via
     * tagFromIntent.
     */
    public void handleCardCpu(Tag info) {
        Log.d(TAG, "handleCardCpu()..处理cpu卡");
        isodep = IsoDep.get(info);//A handle to the remote NFC tag. 远程nfc标签
        try {
            // connect throws IOException if the tag has left the field; the catch below then shows
            // a toast and the finally block closes the connection.
            isodep.connect();
            //isodep.connect()方法,这个方法将建立和tag的连接。
            // 在tag超出连接范围或者丢失的情况下，
            // 这个方法会抛出IOException异常,退出程序时调用isodep.close()方法。
            //根据不同action处理不同的逻辑
            if (action.equals("balance") || action.equals("read") || action.equals("onLine")) {
                Intent it = new Intent();
                it.putExtra("action", action);
                // getCpuCodeNo also assigns cardNo, which is why the next line can put cardNo
                // instead of str.
                String str = getCpuCodeNo();
                it.putExtra("cardNo", cardNo);
                byte[] byteBalanceCmd = {};// 余额指令
                byte[] byteBalanceRsp = isodep.transceive(byteBalanceCmd);
                Log.d(TAG, "handleCardCpu()..balanceRsp:" + HexToString(byteBalanceRsp));
                // Only a response longer than 4 bytes is used. The first 4 bytes are the balance
                // in fen, and byteToInt turns them into a number.
                if (byteBalanceRsp != null && byteBalanceRsp.length > 4) {
                    int money = byteToInt(byteBalanceRsp, 4);// 余额
                    Log.d(TAG, "handleCardCpu()..余额(分)：" + money);
                    it.putExtra("balance", money);
                    Log.d(TAG, "handleCardCpu()..action:" + action);
                    // "balance" and "read" open CardChargeActivity, "onLine" opens
                    // NfcChargeActivity. If the response is 4 bytes or shorter, no screen opens
                    // and the activity stays.
                    if (action.equals("balance") || action.equals("read")) {
                        it.setClass(ReadNewActivity.this, CardChargeActivity.class);
                        Log.d(TAG, "handleCardCpu()..跳转到CardChargeActivity");
                    } else if (action.equals("onLine")) {
                        Log.d(TAG, "handleCardCpu()..跳转到NfcChargeActivity");
                        it.setClass(ReadNewActivity.this, NfcChargeActivity.class);
                    }
                    startActivity(it);
                    finish();
                }
            } else if (action.equals("charge") && !chargeFlag) {
                // 获取旧卡号
                String oldcardNo = getCpuCodeNo();
                // The card number from the order screen must equal the number read from the tapped
                // card; otherwise the mac_error toast appears and nothing is uploaded.
                cardNo = getIntent().getStringExtra("cardNo");
                if (oldcardNo.equals(cardNo)) {
                    map2 = new HashMap<>();
                    map2.put("cardNo", HYENCRY.encode(cardNo));
                    // Converts yuan to fen; for example, a money extra of "30" gives 3000. A
                    // non-numeric or missing extra throws here.
                    defaultSum = Integer.parseInt(getIntent().getStringExtra("money")) * 100;
                    // 获取补登、维护密钥
                    chargeSecret = getIntent().getStringExtra("chargeSecret");
                    maintainedSecret = getIntent().getStringExtra("maintainedSecret");
                    // 订单号不为空时，不需要调用获取订单号的网络请求
                    orderId = getIntent().getStringExtra("orderId");
                    Log.d(TAG, "handleCardCpu()获取补登金额为:" + defaultSum);
                    Log.d(TAG, "handleCardCpu()获取的orderId为:" + orderId + "" + !TextUtils.isEmpty(chargeSecret));
                    // Without an order id, the code only fetches and reports the amount. With one,
                    // it uploads the order, and a successful upload triggers the card write in
                    // message 99.
                    if (orderId == null || orderId.trim().equals("")) {
                        getChargeMoney();
                    } else {
                        // The bean is filled from the current order fields. afterChargeMoney is
                        // still 0 at this point.
                        LocalHisBean bean = new LocalHisBean();
                        bean.setCardNo(cardNo);
                        bean.setOrderId(orderId);
                        bean.setMoney(Utils.FenToYuan(defaultSum) + "");
                        bean.setType("1");
                        bean.setResume("0");
                        bean.setCardBalance(Utils.FenToYuan(afterChargeMoney) + "");
                        bean.setUpCode("00");
                        updMobileStatusByOrder();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.mac_error), Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("ordelist")) {
                // Order-list mode: select the applications, read the card number from the 0x15
                // file, read the balance, then open OrderActivitynew. Both values are needed
                // before the screen opens.
                Intent it2 = new Intent();
                it2.putExtra("action", action);
                byte[] selectCommand13 = {};
                // Two application selections are sent in sequence before the file read, the same
                // order that getCpuCodeNo and message 99 use.
                Log.e(TAG, "" + HexToString(isodep.transceive(getSelectCommand(selectCommand13))));
                byte[] selectCommand = {};
                byte[] selectCommandRsp = isodep.transceive(getSelectCommand(selectCommand));
                Log.e(TAG, "" + HexToString(selectCommand));
                Log.e(TAG, "" + HexToString(selectCommandRsp));
                //选择公共应用基本文件(0x15)指令,得到卡号
                StringBuffer sBuilder_first = new StringBuffer(Integer.toBinaryString(21));
                sBuilder_first.reverse();
                if (sBuilder_first.length() < 5) {
                    sBuilder_first.insert(0, "00000");
                }
                if (sBuilder_first.length() > 5) {
                    sBuilder_first.delete(0, sBuilder_first.length() - 5);
                }
                sBuilder_first.insert(0, "100");// 取前三位为100
                int high = Integer.parseInt(sBuilder_first.toString(), 2);
                String strCmd = Integer.toHexString(high);
                strCmd = strCmd.substring(strCmd.length() - 2, strCmd.length());
                Log.e(TAG, "选择公共应用基本文件(0x15)指令，strCmd:" + strCmd);
                byte[] byteBaseCmd = {};
                Log.e(TAG, "选择公共应用基本文件(0x15)指令，byeBaseCmd:" + byteBaseCmd);
                byte[] byteBaseInfo = isodep.transceive(byteBaseCmd);
                Log.e(TAG, "选择公共应用基本文件(0x15)指令响应，byeBaseInfo:" + HexToString(byteBaseInfo));
                // The card number is hex characters 20 to 39 of the response, which is bytes 10 to
                // 19. Shorter responses get an unsupported-card toast.
                if (HexToString(byteBaseInfo).length() >= 40) {
                    cardNo = HexToString(byteBaseInfo).substring(20, 40);
                    Log.e(TAG, "cardNo:" + cardNo);
                    it2.putExtra("cardNo", cardNo);
                } else {
                    Toast.makeText(this, "暂不支持此卡类型", Toast.LENGTH_LONG).show();
                }//获取余额指令
                byte[] selectCommand1 = {};
                byte[] selectCommandRsp1 = isodep.transceive(selectCommand1);
                Log.e(TAG, "balanceRsp:" + HexToString(selectCommandRsp1));
                if (selectCommandRsp1 != null && selectCommandRsp1.length > 4) {
                    int money = byteToInt(selectCommandRsp1, 4);// 余额
                    Log.e(TAG, "" + money);
                    it2.putExtra("balance", money);
                    it2.setClass(this, OrderActivitynew.class);
                    startActivity(it2);
                    finish();
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                }
            }
            // Closes on the normal path; the finally block closes again, and that also covers an
            // IOException thrown midway.
            isodep.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (isodep != null)
                    isodep.close();
            } catch (IOException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Builds an ISO 7816-4 SELECT-by-name APDU: CLA 00, INS A4, P1 04, P2 00, Lc = AID length,
     * then the AID and Le 00. For example, a 7-byte AID gives a 13-byte command, and an empty one
     * gives 6 bytes with Lc 0.
     */
    private byte[] getSelectCommand(byte[] aid) {
        ByteBuffer buffer = ByteBuffer.allocate(aid.length + 6);
        byte apduHeader = 0x00; /*CLA Class*/
        byte apduIns = (byte) 0xA4;  /*INS Instruction 指令*/
        byte apduP1 = 0x04;  /*P1 Parameter 1 参数*/
        byte apduP2 = 0x00;  /*P2 Parameter 2 参数*/
        byte apduLn = (byte) aid.length; /*Length命令数据字节数*/
        byte apduLe = 0x00;  /*Le 期望返回的数据长度*/
        buffer.put(apduHeader).put(apduIns).put(apduP1).put(apduP2).put(apduLn);
        buffer.put(aid).put(apduLe);
        return buffer.array();
    }

    /**
     * Concatenates one String.format result per byte of bRead. The "9000" endsWith checks and the
     * substring(20, 40) card-number reads are applied to its output.
     */
    private String HexToString(byte[] bRead) {
        int i;
        String strFont = "";
        for (i = 0; i < bRead.length; ++i) {
            strFont += String.format("", bRead[i]);
        }
        return strFont;
    }


    // 前len个字节按大端拼成int
    private int byteToInt(byte[] bArray, int len) {
        // Builds an int from the first len bytes, most significant byte first. For example, 00 00
        // 13 88 gives 5000. bArray must hold at least len bytes; callers check length > 4 before
        // passing 4.
        int intnumber = 0;

        for (int i = 0; i < len; i++) {
            intnumber = (intnumber << 8) | (bArray[i] & 0xff);
        }

        // Outside plus or minus 100000, subtracting Integer.MIN_VALUE flips the top bit. For
        // example, 0x80001388 (-2147478648) becomes 5000, while 0x0001ADB0 (110000) wraps to a
        // negative number.
        if (intnumber > 100000 || intnumber < -100000) {

            intnumber = intnumber - Integer.MIN_VALUE;
        }
        return intnumber;
    }

    /**
     * Socket streams used by sendData and stop. getSocket, getIn and getOut return the current
     * references.
     */
    private Socket socket;
    private InputStream in = null;
    private OutputStream out = null;

    /**
     * 发送数据
     *
     * @param order
     */
    public void sendData(byte[] order) {
        // Writes through getOut() and flushes so the bytes go out immediately. An IOException is
        // logged and swallowed, so the caller cannot see the failure.
        try {
            out = getOut();
            out.write(order);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "数据发送失败");
        }
    }


    /**
     * Built in the "charge" branch with the encoded card number.
     */
    private Map<String, String> map2;

    /**
     * Clears the shared ConstData.isConnect flag first. The streams and socket then close in that
     * order, and an IOException from one close skips the rest.
     */
    @SuppressWarnings("deprecation")
    public void stop() {
        try {
            ConstData.isConnect = false;
            in.close();
            out.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Socket getSocket() {
        return socket;
    }

    public InputStream getIn() {
        return in;
    }

    public OutputStream getOut() {
        return out;
    }

    /**
     * The result button appears only after a handler case shows an outcome; it returns to
     * NetChargeActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toHomeBtnId) {
            startActivity(new Intent(this, NetChargeActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The back key is handled here. In "onLine" or "charge" mode, the Recharge row whose orderid
     * is saved in the "recharge" preferences is set to status -1 before returning to
     * NetChargeActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e(TAG,
                    "******************************" + action);
            if ("onLine".equals(action) || "charge".equals(action)) {
                SharedPreferences settings = getSharedPreferences("recharge",
                        MODE_PRIVATE);
                String orderid = settings.getString("orderid", "");
                settings.edit().commit();
                Log.e(TAG, "" + orderid);

                // The update runs inside a transaction and is committed only because
                // setTransactionSuccessful comes before endTransaction. An empty saved orderid
                // matches only rows with an empty orderid.
                dbr.beginTransaction();
                ContentValues con = new ContentValues();
                con.put("status", "-1");
                String[] where = new String[]{orderid};
                dbr.update("Recharge", con, "orderid=?", where);
                dbr.setTransactionSuccessful();
                dbr.endTransaction();
            }
            startActivity(new Intent(ReadNewActivity.this, NetChargeActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set once the load has gone through and the order id has been written. After that, further
     * taps in this activity skip the "charge" branch, so the same order is not loaded twice.
     */
    private boolean chargeFlag = false;

    /**
     * Asks the server for the amount owed on this card. On success it reports the card's amount
     * through updateCardMoney with type "1".
     */
    private void getChargeMoney() {
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", HYENCRY.encode(cardNo));
        map.put("userName", phone);
        map.put("terminalType", "0");
        Log.d(TAG, "getChargeMoney()..params:" + map);
        OkGo.<String>get("").tag(this).params(map).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "" + response.body());
                Log.d(TAG, "getChargeMoney()..onSuccess:" + response.body());
                ChargeBean bean;
                try {
                    // A body that fastjson cannot parse, or a null bean, lands in the catch and
                    // posts message 300.
                    bean = JSON.parseObject(response.body(), ChargeBean.class);
                    if (bean.isSuccess()) {
                        int payment = bean.getPayment();
                        if (TextUtils.isEmpty(String.valueOf(payment))) {

                        } else {
                            // Sends the "money" extra as the balance argument and the server's
                            // payment as the surplus argument, in that parameter order.
                            updateCardMoney("1", "0", getIntent().getStringExtra("money"), String.valueOf(payment));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(300);
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e(TAG, "" + response.body());
            }
        });
    }

    private boolean isUploadOrder = false;

    /**
     * 上传订单参数，成功后开始写卡
     */
    private void updMobileStatusByOrder() {
        // Uploads the order for this card and user. A successful upload posts message 99, which
        // writes the card; a rejected one posts message 3.
        Log.d(TAG, "updMobileStatusByOrder()..isUploadOrder:" + isUploadOrder);
        // isUploadOrder blocks a second upload while one is in flight, for example if the card is
        // tapped twice. It is reset in onSuccess, onError and onFinish.
        if (!isUploadOrder) {
            isUploadOrder = true;
            Map<String, String> map = new HashMap<>();
            map.put("cardNo", HYENCRY.encode(cardNo));
            map.put("orderId", HYENCRY.encode(orderId));
            map.put("userName", phone);
            map.put("terminalType", "0");
            Log.d(TAG, "updMobileStatusByOrder()上传订单参数，正在写卡：" + map.toString());
            OkGo.<String>get("").tag(this).params(map).execute(new StringDialogCallback(this) {
                @Override
                public void onSuccess(Response<String> response) {
                    isUploadOrder = false;
                    Log.e(TAG, "上传订单参数 = " + response.body());
                    Log.d(TAG, "updMobileStatusByOrder..onSuccess: " + response.body());
                    CommonBean bean;
                    try {
                        bean = JSON.parseObject(response.body(), CommonBean.class);
                        try {
                            if (bean.isSuccess()) {
                                //上传订单成功后开始写卡
                                Message msg2 = handler.obtainMessage();
                                // Removing pending 99 messages before sending leaves at most one
                                // queued write request.
                                handler.removeMessages(99);
                                msg2.what = 99;
                                handler.sendMessage(msg2);
                                Log.d(TAG, "updMobileStatusByOrder..onSuccess: handler:99");
                            } else {
                                // A failure result posts message 3 with the fixed text "msg",
                                // which the handler shows as a toast and follows with
                                // diyChangeOrder type "1".
                                Message msg2 = handler.obtainMessage();
                                handler.removeMessages(3);
                                msg2.what = 3;
                                msg2.obj = "msg";
                                handler.sendMessage(msg2);
                                Log.d(TAG, "updMobileStatusByOrder..onSuccess: handler:3");
                            }

                        } catch (Exception e) {
                            // An exception while reading the bean, such as a null result, is also
                            // reported as message 3, carrying the exception text.
                            Message msg2 = handler.obtainMessage();
                            handler.removeMessages(3);
                            msg2.what = 3;
                            msg2.obj = "" + e.getMessage();
                            handler.sendMessage(msg2);
                            Log.e("上传订单参数失败", e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a parse failure of the body reaches this catch and posts message
                        // 300.
                        handler.sendEmptyMessage(300);
                    }
                }

                // A transport error shows a toast and clears the guard; no handler message is
                // posted.
                @Override
                public void onError(Response<String> response) {
                    Log.e(TAG, "上传订单参数失败 = " + response.body());
                    Toast.makeText(ReadNewActivity.this, "", Toast.LENGTH_SHORT).show();
                    isUploadOrder = false;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isUploadOrder = false;
                }
            });
        }
    }


    /**
     * Timestamp format for the second load command and its MAC input.
     */
    private SimpleDateFormat sdfLong = new SimpleDateFormat("");

    /**
     * Reports the completed load, with amounts in fen and the card number, user name and order id
     * encoded by HYENCRY. Success posts message 2; a rejected result, a parse error or a transport
     * error posts message 13 with the reason.
     */
    private void updateChargeStatus(String pCardNo, int pOperateSum,
                                    int pRemains, String pUserName) {
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", HYENCRY.encode(pCardNo));
        map.put("chargeMoney", Integer.toString(pOperateSum));
        map.put("afterChargeMoney", Integer.toString(pRemains));
        map.put("userName", HYENCRY.encode(pUserName));
        map.put("terminalType", "0");
        map.put("orderId", HYENCRY.encode(orderId));
        Log.d(TAG, "" + map.toString());
        OkGo.<String>get("").tag(this).params(map).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "上传充值结果 = " + response.body());
                Log.d(TAG, "updateChargeStatus..onSuccess: " + response.body());
                Message msg = handler.obtainMessage();
                CommonBean bean;
                try {
                    bean = JSON.parseObject(response.body(), CommonBean.class);
                    // A null bean also throws here and is reported as message 13 with the
                    // exception text.
                    if (bean.isSuccess()) {
                        msg.what = 2;
                    } else {
                        msg.what = 13;
                        msg.obj = "" + bean.getMsg();
                    }

                } catch (Exception e) {
                    msg.what = 13;
                    msg.obj = "" + e.getMessage();
                }
                msg.sendToTarget();
            }

            @Override
            public void onError(Response<String> response) {
                Log.e(TAG, "上传充值结果失败 = " + response.body());

                Message msg = handler.obtainMessage();
                msg.what = 13;
                msg.obj = "" + response.body();
                msg.sendToTarget();
            }

        });
    }

    /**
     * 上传读卡前后金额
     *
     * @param type            类型
     * @param supplementorder resume字段
     * @param balance         卡内余额
     * @param surplus         补登金额
     */
    private void updateCardMoney(String type, String supplementorder, String balance, String surplus) {
        // Reports the card balance and the top-up amount, with the current time from
        // Utils.DateToStr. Type "1" is sent before the write from getChargeMoney, and type "2"
        // after a successful load from message 2. The response is parsed but not acted on.
        String date = Utils.DateToStr();
        Map<String, String> params = new HashMap<>();
        params.put("cardReadingTime", date);
        params.put("cardBalance", balance);
        params.put("supplementaryClaimAmount", surplus);
        params.put("cardNumber", cardNo);
        params.put("type", type);
        params.put("resume", supplementorder);
        Log.d(TAG, "updateCardMoney()..上传卡片前后金额接口：" + params.toString());
        OkGo.<String>get("").tag(this).params(params).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "上传实体卡刷卡前后余额 = " + response.body());
                Log.d(TAG, "updateCardMoney()..onSuccess：" + response.body());
                CommonBean bean;
                try {
                    bean = JSON.parseObject(response.body(), CommonBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e(TAG, "上传实体卡刷卡前后余额失败 = " + response.body());

            }
        });
    }

    /**
     * Sends an order correction when the normal report fails. Every field is DES-encrypted, then
     * Base64-encoded. A successful type "2" posts message 2, so the success screen and the type
     * "2" amount report follow; type "1" triggers nothing further.
     */
    private void diyChangeOrder(final String type, String cardNo, String orderId, String money) {
        Log.e(TAG, "update type--> " + type);
        Log.d(TAG, "DIYChangeOrder: ");
        String timeStamp = Utils.DateToStr();
        Log.e(TAG, "timeStamp 0-->" + timeStamp);
        Log.e(TAG, "changemoney-->" + money);
        Log.e(TAG,
                cardNo + orderId + money + timeStamp + "order");
        Map<String, String> map = new HashMap<>();
        // getBase64Str returns null if encryption fails, so that field then goes to the server as
        // null.
        map.put("CardNo", getBase64Str(cardNo));
        map.put("orderId", getBase64Str(orderId));
        map.put("money", getBase64Str(money));
        map.put("type", getBase64Str(type));
        map.put("dateTime", getBase64Str(timeStamp));
        // The check field is the MD5 of cardNo, orderId, money and timeStamp concatenated with
        // "order" in that order, so the receiver must rebuild the same string to verify it.
        map.put("make", getBase64Str(MD5.md5(cardNo + orderId + money
                + timeStamp + "order")));

        Log.d(TAG, "" + map.toString());
        OkGo.<String>get(ServerSetting.at("http://recharge.example:9008/ICRecharge/pay!handler.action"))
                .tag(this).params(map).execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "" + response.body());
                Log.d(TAG, "diyChangeOrder()onSuccess: " + response.body());
                Message msg = handler.obtainMessage();
                CommonBean commonBean;
                try {
                    commonBean = JSON.parseObject(response.body(), CommonBean.class);
                    if (commonBean.isSuccess()) {
                        if (TextUtils.equals(type, "2")) {
                            msg.what = 2;
                            msg.obj = "" + commonBean.getCode();
                            msg.sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e(TAG, "" + response.body());
            }
        });
    }

    /**
     * Encrypts with EncryptUtil.desEncrypt, then applies Base64.DEFAULT. DEFAULT wraps lines and
     * ends with a newline; trim removes only the leading and trailing whitespace. It returns null
     * on any exception.
     */
    private String getBase64Str(String str) {
        try {
            return Base64.encodeToString(EncryptUtil.desEncrypt(str).getBytes(), Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so
     * each case can update views directly. The cases are: 2 load and report succeeded, 13 load
     * succeeded but report failed, 3 order upload failed, 99 write the card, 10001 MIFARE key
     * check, 7 and 8 key results, 9 success display.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage()..what:" + msg.what);
            switch (msg.what) {
                // Success: shows the amounts in yuan and removes the finished order from the
                // locally saved history, then reports the final balance with updateCardMoney type
                // "2".
                case 2:
                    Log.d(TAG, "handleMessage()..WHAT_WRITE_CARD_SUCCESS..订单充值成功～");
                    flagImg.setVisibility(View.VISIBLE);
                    flagfalseImg.setVisibility(View.GONE);
                    cardImg.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    falsete1.setText("");
                    readToastText.setText(Utils.FenToYuan(defaultSum));
                    readMessText.setText(Utils.FenToYuan(afterChargeMoney));
                    controlBtn.setVisibility(View.VISIBLE);
                    orderId = getIntent().getStringExtra("orderId");
                    // The history list may be null when nothing was saved; it is written back as
                    // is in that case.
                    List<LocalHisBean> mlocal = HawkUtil.getInstance().getHistorySaveBean();

                        if (mlocal == null) {
                            //没有历史订单
                            Log.e(TAG, "local null read");

                        } else {
                            //有历史订单，移除当前订单
                            if (mlocal.size() > 0) {
                                Log.e(TAG, "local size read-->" + mlocal.size());
                                // The scan removes entries whose order id matches the current one,
                                // comparing against the "orderId" extra re-read above.
                                for (int i = 0; i < mlocal.size(); i++) {
                                    LocalHisBean localHisBean = mlocal.get(i);
                                    if (orderId.equals(localHisBean.getOrderId())) {
                                        mlocal.remove(localHisBean);
                                    }
                                }
                            }
                        }

                    HawkUtil.getInstance().setHistorySaveBean(mlocal);

                    Log.d(TAG, "handleMessage()补登成功后..即将调用接口上报==》updateCardMoney:type=2");
                    updateCardMoney("2", "0", Utils.FenToYuan(afterChargeMoney), Utils.FenToYuan(defaultSum));
                    break;
                // The card was loaded but the server did not confirm. A background thread animates
                // the progress view from 0 to 100 in 10 ms steps, about one second, then shows
                // failure. Meanwhile the order is corrected with diyChangeOrder type "2".
                case 13:
                    Log.e(TAG, "exception");
                    Log.d(TAG, "handleMessage:写卡成功但是通讯中断");
                    mSuperLoadingProgress.setVisibility(View.VISIBLE);
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                mSuperLoadingProgress.setProgress(0);
                                while (mSuperLoadingProgress.getProgress() < 100) {
                                    Thread.sleep(10L);
                                    mSuperLoadingProgress.setProgress(mSuperLoadingProgress.getProgress() + 1);
                                }
                                mSuperLoadingProgress.finishFail();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    flagImg.setVisibility(View.GONE);
                    flagfalseImg.setVisibility(View.GONE);
                    cardImg.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    readToastText.setText(Utils.FenToYuan(defaultSum));
                    readMessText.setText(Utils.FenToYuan(afterChargeMoney));
                    controlBtn.setVisibility(View.VISIBLE);
                    falsete1.setText("写卡成功,但与后台通讯中断");
                    orderId = getIntent().getStringExtra("orderId");
                    String chargeMoney = getIntent().getStringExtra("money");
                    Log.d(TAG, "handleMessage:写卡成功但是通讯中断==>手动修改订单：diyChangeOrder()type=2");
                    diyChangeOrder("2", cardNo, orderId, chargeMoney);
                    break;
                // The order upload failed before any write. The order is corrected with type "1"
                // and msg.obj is shown, so every sender of code 3 must set obj.
                case 3:
                    Log.e(TAG, "");
                    Log.d(TAG, "");
                    String money = getIntent()
                            .getStringExtra("money");
                    Log.d(TAG, "handleMessage:修改写卡状态失败==>手动修改订单：diyChangeOrder()type=1");
                    diyChangeOrder("1", cardNo, orderId, money);
                    flagImg.setVisibility(View.GONE);
                    flagfalseImg.setVisibility(View.VISIBLE);
                    cardImg.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    falsete1.setText("");
                    Toast.makeText(ReadNewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is a hex string: characters 0 to 11 are key A and 20 to 31 are key B, 12
                // hex characters or 6 bytes each. Both are tried on sector 2, and s keeps only the
                // key B result. The MIFARE connection is closed afterwards.
                case 10001:
                    String keyB = msg.obj.toString().substring(20, 32);
                    String keyA = msg.obj.toString().substring(0, 12);
                    boolean s = false;
                    try {
                        s = mif.authenticateSectorWithKeyA(2, Utils.hexString2Bytes(keyA.toUpperCase()));
                        s = mif.authenticateSectorWithKeyB(2, Utils.hexString2Bytes(keyB.toUpperCase()));
                        mif.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "" + msg.obj.toString() + "goto keyB" + keyB.toUpperCase() + "===" + s);
                    // Only a card that accepts key B for sector 2 goes on to M1CardOnlineActivity;
                    // otherwise the toast says the card was not issued locally.
                    if (s) {
                        Intent newintent = new Intent(
                                ReadNewActivity.this,
                                M1CardOnlineActivity.class);
                        newintent.putExtra("cardNo", cardNo);
                        startActivity(newintent);
                        finish();
                    } else {
                        Toast.makeText(ReadNewActivity.this, "该卡不是本地公交下发！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Key fetch failed: hides the result texts and shows msg.obj, which must be set by
                // the sender.
                case 7:
                    Log.e(TAG, "WHAT_GET_KEYB_FAILURE");
                    flagImg.setVisibility(View.GONE);
                    flagfalseImg.setVisibility(View.VISIBLE);
                    cardImg.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    falsete1.setVisibility(View.GONE);
                    falsete2.setVisibility(View.GONE);
                    Toast.makeText(ReadNewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Log.e(TAG, "WHAT_GET_KEYB_SUCCESS");
                    break;
                // Success layout like case 2, without updating history or reporting amounts.
                case 9:
                    flagImg.setVisibility(View.VISIBLE);
                    flagfalseImg.setVisibility(View.GONE);
                    cardImg.setVisibility(View.GONE);
                    text.setVisibility(View.GONE);
                    Log.e(TAG, "SUCCESS2");
                    readToastText.setText(Utils.FenToYuan(defaultSum));
                    readMessText.setText(Utils.FenToYuan(afterChargeMoney));
                    controlBtn.setVisibility(View.VISIBLE);
                    orderId = getIntent().getStringExtra("orderId");

                    break;
                // Writes the top-up. It reconnects to the tag, selects the applications, and stops
                // if the card already holds this order. It then reads the balance, performs the
                // two-step load (the first response yields the process key, the second command
                // carries a MAC), reads the new balance, writes the order id, and reports the
                // result.
                case 99:
                    //上传订单成功后开始写卡
                    //首先读取卡中订单号检查是否存在冲突
                    Log.d(TAG, "handleMessage:99==>开始写卡");
                    try {
                        // A new IsoDep is needed because handleCardCpu closed its own connection
                        // after starting the upload.
                        IsoDep dep = IsoDep.get(tagFromIntent);
                        dep.connect();
                        byte[] selectCommand1 = {};
                        byte[] selectCommandRsp1 = dep.transceive(getSelectCommand(selectCommand1));
                        Log.d(TAG, "" + HexToString(selectCommandRsp1));
                        byte[] selectCommand = {};
                        byte[] selectCommandRsp = dep.transceive(getSelectCommand(selectCommand));
                        Log.d(TAG, "" + HexToString(selectCommandRsp));
                        // Must run after the two selections, so that the order-id read addresses
                        // the selected application.
                        String orderIdInCard = readOrderIdFromCard(dep);
                        Log.d(TAG, "handleMessage: 读取卡中存在的订单号：" + orderIdInCard + ";当前流程订单号：" + orderId);
                        // The card stores only the first 19 characters of an order id, so contains
                        // detects a match. For example, a 30-character id whose 19-character
                        // prefix is on the card counts as already written, and the conflict dialog
                        // appears instead of a second load.
                        if (!TextUtils.isEmpty(orderIdInCard) && !TextUtils.isEmpty(orderId) && orderId.contains(orderIdInCard)) {
                            Log.e(TAG, "handleMessage: 当前订单与卡片中订单存在冲突");
                            showOrderIdConflictDialog(orderId);
                            return;
                        }
                        // 获取余额指令
                        byte[] byteBalanceCmd = {};
                        // The pre-load balance response also supplies its first bytes to the MAC
                        // input below, so it must be longer than 4 bytes to continue.
                        byte[] byteBalanceRsp = dep.transceive(byteBalanceCmd);
                        int balRead = 0;//读取余额
                        if (byteBalanceRsp != null && byteBalanceRsp.length > 4)
                            balRead = byteToInt(byteBalanceRsp, 4);
                        Log.d(TAG, "" + balRead);
                        if (byteBalanceRsp != null && byteBalanceRsp.length > 4) {
                            // Same derivation as in handleCardCpu: 21 gives "10010101", so
                            // strCmd24 is "95" and is only logged.
                            StringBuffer sBuilder19 = new StringBuffer(Integer.toBinaryString(21));//0001 0101
                            sBuilder19.reverse();
                            if (sBuilder19.length() < 5) {
                                sBuilder19.insert(0, "00000");
                            }
                            if (sBuilder19.length() > 5) {
                                sBuilder19.delete(0, sBuilder19.length() - 5);
                            }
                            sBuilder19.insert(0, "100");// 取前三位为100
                            int high = Integer.parseInt(sBuilder19.toString(), 2);
                            String strCmd24 = Integer.toHexString(high);
                            strCmd24 = strCmd24.substring(strCmd24.length() - 2,
                                    strCmd24.length());
                            Log.d(TAG, "handleMessage: 读取公共应用基本文件(0x15)指令，strCmd:" + strCmd24);
                            byte[] byeBaseCmd24 = {};
                            Log.d(TAG, "handleMessage: 读取公共应用基本文件(0x15)指令，byeBaseCmd:" + HexToString(byeBaseCmd24));
                            byte[] byteBaseInfo24 = dep.transceive(byeBaseCmd24);
                            Log.d(TAG, "handleMessage: 读取公共应用基本文件(0x15)响应，byeBaseInfo:" + HexToString(byteBaseInfo24));
                            Log.d(TAG, "handleMessage: 从0x15文件读取卡号信息，curCardNo:" + HexToString(byteBaseInfo24).substring(20, 40));
                            // 圈存：充值金额补齐为8位十六进制
                            StringBuffer sBuilder1th = new StringBuffer(Integer.toHexString(defaultSum));
                            Log.d(TAG, "handleMessage: 校验卡号是否一致:defaultSum:" + defaultSum);
                            // Left-pads the amount to 8 hex digits. For example, 5000 is "1388";
                            // inserting eight zeros gives "000000001388", and trimming to the last
                            // 8 gives "00001388". A hex string of 8 or more digits is left
                            // unchanged.
                            if (sBuilder1th.length() < 8) {
                                sBuilder1th.insert(0, "00000000");
                                sBuilder1th.delete(0, sBuilder1th.length() - 8);
                            }
                            sBuilder1th.append("");
                            Log.d(TAG, "handleMessage: sbCharge=>" + sBuilder1th.toString());
                            byte[] state1 = {};
                            // Sized as 6 + amount bytes + 1, and array() returns the whole
                            // allocation, so any positions not filled by the puts stay zero in the
                            // sent command.
                            ByteBuffer buffer1add = ByteBuffer.allocate(6 + sBuilder1th.length() / 2 + 1);
                            buffer1add.put(state1).put(Utils.hexString2Bytes(sBuilder1th.toString())).put((byte) 0x00);
                            Log.d(TAG, "handleMessage: 圈存指令1=>" + HexToString(buffer1add.array()));
                            byte[] byeAddd1rsp = dep.transceive(buffer1add.array());
                            ((Buffer) buffer1add).clear();
                            String strAdd1rsp = HexToString(byeAddd1rsp);
                            Log.d(TAG, "handleMessage: 圈存1 响应:" + strAdd1rsp);
                            // The card's status word must be 9000; any other ending stops the load
                            // with a toast before any money moves.
                            if (!strAdd1rsp.endsWith("9000")) {
                                Toast.makeText(ReadNewActivity.this, getResources().getString(R.string.read_error_d), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Card-side MAC1 taken from the first load response.
                            String strMAC1 = Utils.bytesToHexString(byeAddd1rsp, 12, 15);
                            Log.d(TAG, "handleMessage: strMAC1:" + strMAC1 + "////////////////" + HexToString(byeAddd1rsp));
                            // 由圈存1响应拼出计算过程密钥的数据
                            ByteBuffer buffer2add = ByteBuffer.allocate(8);
                            // Process-key input: response bytes 8 to 11, then bytes 4 and 5, then
                            // 0x80. The 8th byte of the buffer stays 0. This is encrypted with the
                            // upper-cased charge secret through DesPBOC2.Encry3DESStrHex.
                            buffer2add.put(byeAddd1rsp[8]).put(byeAddd1rsp[9]).put(byeAddd1rsp[10]).put(byeAddd1rsp[11])
                                    .put(byeAddd1rsp[4]).put(byeAddd1rsp[5]).put((byte) 0x80);
                            Log.d(TAG, "handleMessage: src:" + Utils.bytesToHexString(buffer2add.array()));
                            String str3Des = DesPBOC2.Encry3DESStrHex(Utils.bytesToHexString(buffer2add.array()), chargeSecret.toUpperCase());
                            Log.d(TAG, "handleMessage: str3Des:" + str3Des);
                            // Formatted once and used both in the MAC input and in the command, so
                            // the card sees the same time it verifies.
                            String timeStr = sdfLong.format(new Date());
                            // Inserting "02" after the 8 amount digits gives amount, "02" and the
                            // rest of the builder; this string is reused below for the second MAC.
                            sBuilder1th.insert(8, "02");
                            String strData = Utils.bytesToHexString(byteBalanceRsp, 0, 3) + sBuilder1th.toString();
                            Log.d(TAG, "handleMessage: strData:" + strData);
                            // MAC over the leading balance-response bytes plus the amount string
                            // under the process key, kept for logging beside MAC1.
                            String strMac2 = DesPBOC2.SMacHexStr(strData, str3Des);
                            Log.d(TAG, "handleMessage: strMAC1:" + strMAC1);
                            Log.d(TAG, "handleMessage: strMac2:" + strMac2);
                            strMAC1 = strMAC1.toUpperCase();
                            String strMac2th = strMac2.substring(0, 8);
                            strMac2th = strMac2th.toUpperCase();
                            // 圈存2
                            try {
                                // Appending timeStr mutates sBuilder1th, so the MAC input is
                                // amount, "02", the rest of the builder and the time.
                                String strData2th = sBuilder1th.append(timeStr).toString();
                                // Only the first 8 hex characters, 4 bytes, of this MAC go into
                                // the second command.
                                String strMac = DesPBOC2.SMacHexStr(strData2th, str3Des);
                                Log.d(TAG, "handleMessage: strMac:" + strMac);
                                // The builder is cleared and rebuilt as the second load command:
                                // the time followed by the 4-byte MAC.
                                sBuilder1th.delete(0, sBuilder1th.length());
                                sBuilder1th.append("");
                                sBuilder1th.append(timeStr);
                                sBuilder1th.append(strMac.substring(0, 8));
                                Log.d(TAG, "handleMessage: 圈存指令2:" + sBuilder1th.toString());
                                byte[] byeAddd2rsp = dep.transceive(Utils.hexString2Bytes(sBuilder1th.toString()));
                                String strAdd2rsp = HexToString(byeAddd2rsp);
                                // A status other than 9000 stops the flow with a toast;
                                // afterChargeMoney, the order write and the report are then
                                // skipped.
                                if (!strAdd2rsp.endsWith("9000")) {
                                    Toast.makeText(ReadNewActivity.this, getResources().getString(R.string.read_error_e), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Log.d(TAG, "handleMessage: 圈存2响应:" + strAdd2rsp);
                                // Reads the balance after the load; a response longer than 4 bytes
                                // updates afterChargeMoney for the result screen and the report.
                                byte[] byteBalanceRsp2 = dep.transceive(new byte[]{});
                                Log.d(TAG, "handleMessage: balanceRsp:" + HexToString(byteBalanceRsp2));
                                int balWrite = 0;
                                if (byteBalanceRsp2 != null && byteBalanceRsp2.length > 4) {
                                    balWrite = byteToInt(byteBalanceRsp2, 4);
                                    afterChargeMoney = balWrite;
                                    Log.d(TAG, "" + balWrite);
                                }
                                Log.d(TAG, "handleMessage: 充值前金额(分):" + balRead);
                                Log.d(TAG, "" + defaultSum);
                                // Records the order on the card so that a repeat tap is caught by
                                // the conflict check above; failures are only logged inside the
                                // method.
                                writeOrderIdToCard(orderId, maintainedSecret, dep);
                                // Set before the report so a tap during the network call cannot
                                // start a second load.
                                chargeFlag = true;
                                phone = SharePreferencesUtils.getString(ReadNewActivity.this, "userName", "");
                                String chargeMoneyExtra = getIntent().getStringExtra("money");
                                Log.d(TAG, "");
                                // Reports the load in fen. The response leads to message 2
                                // (success) or message 13 (which triggers the correction call).
                                updateChargeStatus(cardNo, defaultSum, afterChargeMoney, phone);
                            } catch (Exception e) {
                                // Any runtime error after the first load step, such as a null
                                // chargeSecret or a short response, lands here with a toast and no
                                // report.
                                Toast.makeText(ReadNewActivity.this, getResources().getString(R.string.read_error_b), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ReadNewActivity.this, "", Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ReadNewActivity.this, getResources().getString(R.string.read_error_b), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //显示订单冲突
    private void showOrderIdConflictDialog(String orderId) {
        // Recreates the helper if onDestroy has cleared it. Confirming closes the activity; cancel
        // and getData do nothing.
        if (dialogUtil == null) {
            dialogUtil = new AlertDialogUtil(this);
        }
        dialogUtil.showSmallDialog("请联系客服确认当前订单号：[" + orderId, new AlertDialogCallBack() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }

            @Override
            public int getData(int value) {
                return 0;
            }
        });
    }

    /**
     * 获取卡片的随机数
     *
     * @param isoDep IsoDep
     * @return 去掉状态字9000后的随机数
     */
    private String getCardRandomValue(IsoDep isoDep) {
        // Asks the card for a random value and returns it as hex without a trailing 9000 status
        // word. For example, "1A2B3C4D9000" becomes "1A2B3C4D". The result is "" when the
        // connection is missing or the call fails.
        String randomValue = "";
        if (isoDep == null || !isoDep.isConnected()) {
            Log.e(TAG, "getCardRandomValue:IsoDep is null or is not connected");
            return "";
        }
        try {
            byte[] empty = new byte[]{};
            byte[] randomData = isoDep.transceive(empty);
            if (randomData != null) {
                randomValue = Utils.bytesToHexString(randomData);
            }
            Log.d(TAG, "getCardRandomValue: 获取设备的随机数==>" + randomValue);
        } catch (Exception e) {
            Log.e(TAG, "getCardRandomValue() occur an error:" + e.getMessage());
        }
        // The status word is stripped only when present; an error status is returned as is.
        if (!TextUtils.isEmpty(randomValue) && randomValue.endsWith("9000")) {
            randomValue = randomValue.substring(0, randomValue.length() - 4);//截去9000
        }
        return randomValue;
    }

    /**
     * 读取CPU卡卡号（0x15文件）
     *
     * @return 卡号，失败返回空串
     */
    private String getCpuCodeNo() {
        // Selects the two applications on the field isodep, then reads the 0x15 file. Characters
        // 20 to 39 of its hex go into both cardNo and the result. A short response shows a toast
        // and returns "". The connection must already be open.
        String cpuCardNo = "";
        try {
            byte[] selectCommand1 = {};
            // The two SELECT commands must come first; their responses are only logged.
            Log.e(TAG, "" + HexToString(isodep.transceive(getSelectCommand(selectCommand1))));
            byte[] selectCommand2 = {};
            Log.e(TAG, "" + HexToString(isodep.transceive(getSelectCommand(selectCommand2))));
            Log.d(TAG, "===========getCpuCodeNo()============开始获取15文件内容============");
            // Derives strCmd from 21 the same way as elsewhere, giving "95", which is only logged.
            StringBuffer sBuilder15 = new StringBuffer(Integer.toBinaryString(21));
            sBuilder15.reverse();
            if (sBuilder15.length() < 5) {
                sBuilder15.insert(0, "00000");
            }
            if (sBuilder15.length() > 5) {
                sBuilder15.delete(0, sBuilder15.length() - 5);
            }
            sBuilder15.insert(0, "100");// 取前三位为100
            int high = Integer.parseInt(sBuilder15.toString(), 2);
            String strCmd = Integer.toHexString(high);
            strCmd = strCmd.substring(strCmd.length() - 2, strCmd.length());
            Log.e(TAG, "公共应用基本文件(0x15)指令:" + strCmd);
            byte[] byteBaseCmd = {};
            Log.e(TAG, "公共应用基本文件(0x15)指令，16进制:" + ConstData.bytesToHexString2(byteBaseCmd));
            byte[] byteBaseInfo = isodep.transceive(byteBaseCmd);
            Log.e(TAG, "公共应用基本文件(0x15)指令响应内容==》byeBaseInfo:" + HexToString(byteBaseInfo));
            Log.e(TAG, "公共应用基本文件(0x15)指令响应内容2==》:" + ConstData.bytesToHexString2(byteBaseInfo));
            if (HexToString(byteBaseInfo).length() >= 40) {
                cpuCardNo = cardNo = HexToString(byteBaseInfo).substring(20, 40);
                Log.e(TAG, "cardNo:" + cardNo);
            } else {
                Toast.makeText(this, "暂不支持此卡类型", Toast.LENGTH_LONG).show();
            }
            return cpuCardNo;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a disconnected tag, gives "", which never equals a real
            // card number in the charge comparison.
            return "";
        }
    }

    /**
     * 向卡片写入订单号
     *
     * @param orderIdStr 订单号
     * @param secret     秘钥
     * @param isoDep     IsoDep
     */
    private void writeOrderIdToCard(String orderIdStr, String secret, IsoDep isoDep) {
        // Stores the first 19 characters of the order id on the card, followed by a MAC. The MAC
        // is computed from the card's random value and the maintenance secret. Each precondition
        // failure only logs and returns, so the load itself is not undone.
        Log.d(TAG, "writeOrderIdToCard: 卡片开始写入成功写卡订单");
        // Needs the connection opened in message 99 to still be up.
        if (isoDep == null || !isoDep.isConnected()) {
            Log.e(TAG, "writeOrderIdToCard()..IsoDep is null or is not connected");
            return;
        }
        // An empty id stops here; other lengths are filtered by the 19-character check below.
        if (TextUtils.isEmpty(orderIdStr) && orderIdStr.length() != 30) {
            Log.e(TAG, "writeOrderIdToCard()..orderId is null or empty");
            return;
        }
        if (TextUtils.isEmpty(secret)) {
            Log.e(TAG, "writeOrderIdToCard()..secret is null or empty");
            return;
        }
        try {
            //从订单中截取订单号
            String orderId = orderIdStr.substring(0, orderIdStr.length() - 11);
            if (orderId.length() != 19) {//订单号无效
                Log.e(TAG, "writeOrderIdToCard: 订单数据无效");
                return;
            }
            Log.d(TAG, "writeOrderIdToCard: 有效订单数据==>" + orderId);
            String dataHex = Utils.stringToHexString(orderId);
            Log.d(TAG, "writeOrderIdToCard: orderIdStr convert hex string==>" + dataHex);
            // A fresh random value must be read just before the MAC is computed, because
            // DesPBOC2.CPUCardMac uses it with the data and secret.
            String randomValue = getCardRandomValue(isoDep);
            Log.d(TAG, "writeOrderIdToCard: 获取设备的随机数==>" + randomValue);
            if (TextUtils.isEmpty(randomValue)) {
                Log.e(TAG, "");
                return;
            }
            String dataInit = dataHex;//初始化赋值
            String macStr = DesPBOC2.CPUCardMac(randomValue, dataInit, secret);
            Log.d(TAG, "writeOrderIdToCard:get mac data==>" + dataInit + ";macCmd:" + macStr);
            byte[] state2 = {};
            // The length byte counts the data bytes plus the MAC bytes, and the buffer adds 5 to
            // that for the header and length fields.
            int dataLen = (dataHex.length() + macStr.length()) / 2;
            String dataLenStr = DesPBOC2.intToHex(dataLen);
            int bufferSize = 5 + dataLen;
            Log.d(TAG, "writeOrderIdToCard: 数据位数==>" + dataLen + dataLenStr + ";bufferSize:" + bufferSize);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            buffer.put(state2).put(Utils.hexString2Bytes(dataLenStr)).put(Utils.hexString2Bytes(dataHex)).put(Utils.hexString2Bytes(macStr));
            byte[] byeOrderInfoCmd = buffer.array();
            Log.d(TAG, "writeOrderIdToCard:  成功订单写卡指令==>" + Utils.bytesToHexString(byeOrderInfoCmd));
            byte[] byeOrderInfoCmdRsp = isoDep.transceive(byeOrderInfoCmd);
            Log.d(TAG, "writeOrderIdToCard: 将成功写卡订单写入卡片的响应==>" + Utils.bytesToHexString(byeOrderInfoCmdRsp));
        } catch (Exception e) {
            Log.e(TAG, "writeOrderIdToCard: occur an error:" + e.getMessage());
        }
    }


    /**
     * 从卡中读取订单号
     *
     * @param isoDep IsoDep
     * @return 返回读到的订单号
     */
    private String readOrderIdFromCard(IsoDep isoDep) {
        // Reads a file from the card, converts its hex to text with Utils.hexStringToString, and
        // returns the first 19 characters, matching what writeOrderIdToCard stores. It returns ""
        // when the connection is down, the read fails or the text is shorter than 19 characters.
        String orderId = "";
        if (isoDep != null && isoDep.isConnected()) {
            byte[] byeOrderIdCmd = {};
            Log.e(TAG, "持卡人基本信息文件(0x16)指令，16进制:" + ConstData.bytesToHexString2(byeOrderIdCmd));
            try {
                byte[] byeOrderInfoCmdRsp = isoDep.transceive(byeOrderIdCmd);
                String hex = HexToString(byeOrderInfoCmdRsp);
                String charSet = Utils.hexStringToString(hex);
                Log.e(TAG, "持卡人基本信息文件(0x16)响应内容==》byteResp16:" + hex + "" + charSet);
                if (!TextUtils.isEmpty(charSet) && charSet.length() >= 19) {
                    orderId = charSet.substring(0, 19);
                    Log.e(TAG, "" + orderId);
                }
            } catch (IOException e) {
                Log.e(TAG, "getCardOrderId() occur an error:" + e.getMessage());
            }
        }
        return orderId;
    }


    /**
     * Dismisses any open dialog and drops the helper, so showOrderIdConflictDialog would create a
     * new one if it is called afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogUtil != null) {
            dialogUtil.dismissDialog();
            dialogUtil = null;
        }
    }
}
