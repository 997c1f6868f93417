/*
 * Drives the online top-up screen for a transit card, using a shared TCP link and the charge
 * server's HTTP endpoints. Intent extras (or a CCBPARAM query string) set the card number, balance
 * and action, and most actions ask the server for the pending amount. Pressing submit opens a
 * socket on a worker thread and sends a login packet. A receive thread then requests and decrypts
 * a charge key and a maintained key in that order, and once the maintained key is held, init()
 * either re-queries the amount or reports the order. The server reply reaches the main-thread
 * handler through changeData, and a positive amount is forwarded with both keys to
 * ReadNewActivity. The socket streams, the two key strings and the order fields are shared between
 * the UI thread, the socket threads and the network callbacks.
 */
package main.nfc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import main.Charge.NetChargeActivity;
import main.ServerSetting;
import main.smart.common.util.ConstData;
import main.smart.common.util.DBhelpersql;
import main.smart.common.util.DesPBOC2;
import main.smart.common.util.HYENCRY;
import main.smart.common.util.Utils;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.LoadingDialog;

public class CardChargeActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "nfc_tag_CardCharge";

    /**
     * Both streams are replaced by initConnect or reConnect; the receive thread reads mInputStream
     * and sendData writes through getOut.
     */
    private InputStream mInputStream = null;
    private OutputStream out = null;
    private int receiveTime = 0;
    /**
     * isSuccfull ends the receive loop once the maintained key is held; isSuccf or isSucc records
     * whether action was null at that moment.
     */
    boolean isSucc = false;
    boolean isSuccf = false;
    boolean isSuccfull = false;
    /**
     * cardNo comes from the extra or from REMARK1 of CCBPARAM; order is the launching orderId
     * extra, while orderId and money are filled from server replies.
     */
    private String cardNo, action, order, money, orderId;
    private String type = "";
    /**
     * Held in fen and shown through Utils.FenToYuan, both on screen and in the updateCardMoney
     * upload.
     */
    private int balance;
    private TextView cardNoText, balanceText, moneyText, succLabel, toHomeText, balanceLabel, moneyLabel,lblCardNo,
            lblSuccInfo;
    private LinearLayout yuesy;
    private Button submitBtn, toHomeBtn;
    private Intent intent;
    private HomeCountDown mc;
    private Socket socket;
    protected DBhelpersql database = null;
    protected SQLiteDatabase dbr = null;
    /**
     * An empty string means the key has not arrived yet; the receive thread resets both to empty
     * before it starts reading.
     */
    private String chargeSecret="",maintainedSecret="";
    /**
     * Read from preferences under "userName" and sent as the userName parameter on every server
     * request.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate()");
        setContentView(R.layout.activity_card_charge_new);
        database = new DBhelpersql(this);
        // This handle is also used for the status update in changeData.
        dbr = database.getReadableDatabase();
        this.phone = SharePreferencesUtils.getString(this, "userName", "");
        cardNoText = findViewById(R.id.textCardNo);
        balanceText = findViewById(R.id.textBalance);
        balanceLabel = findViewById(R.id.lblBalance);
        yuesy = findViewById(R.id.yuesy);
        moneyText = findViewById(R.id.textMoney);
        submitBtn = findViewById(R.id.submitBtn);
        toHomeText = findViewById(R.id.textToHome);
        toHomeBtn = findViewById(R.id.btnToHome);
        moneyLabel = findViewById(R.id.lblMoney);
        lblSuccInfo = findViewById(R.id.lblSuccInfo);
        lblCardNo= findViewById(R.id.lblCardNo);

        submitBtn.setOnClickListener(this);
        toHomeBtn.setOnClickListener(this);

        findViewById(R.id.ivTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardChargeActivity.this.finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitleShow);
        tvTitle.setText("公交卡网上充值");
        submitBtn.setVisibility(View.VISIBLE);
        toHomeText.setVisibility(View.GONE);
        toHomeBtn.setVisibility(View.GONE);

        // Ten seconds at one-second ticks; it is started only by the "balance" action and by
        // handler case 4, and when it ends it finishes the activity.
        mc = new HomeCountDown(10000, 1000);

        intent = this.getIntent();
        cardNo = intent.getStringExtra("cardNo");
        balance = intent.getIntExtra("balance", 0);
        action = intent.getStringExtra("action");
        order = intent.getStringExtra("orderId");
        type = intent.getStringExtra("type");
        String ccbparam = intent.getStringExtra("CCBPARAM");

        Log.d(TAG, "onCreate()..读取信息-->cardNo:" + cardNo + ";balance:" + balance + ";action:" + action + ";order:" + order +";type:" + type);
        // When CCBPARAM is present it overrides the card number and amount and forces action to
        // "write", whatever the action extra said.
        if (ccbparam != null) {
            Map<String, String> map = Utils.queryStringParser(ccbparam);
            Log.i(TAG, "金额是 ==============" + map.get("PAYMENT"));
            // A missing REMARK1 or PAYMENT becomes an empty string, and an empty card number sends
            // the write branch below into its cancelled state.
            cardNo = map.get("REMARK1") == null ? "" : map.get("REMARK1");
            money = map.get("PAYMENT") == null ? "" : map.get("PAYMENT");
            action = "write";
        }

        Log.e("卡内余额", balance + "");
        Log.d(TAG, "onCreate()卡内余额：" + balance);
        cardNoText.setText(cardNo);

        succLabel = this.findViewById(R.id.lblSuccInfo);

        Log.d(TAG, "onCreate()..action:" + action);
        // action must be non-null here, which holds only if the action extra was set or CCBPARAM
        // was present.
        if (action.equals("read")) {
            succLabel.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setText(Utils.FenToYuan(balance));
            submitBtn.setVisibility(View.VISIBLE);
            toHomeBtn.setVisibility(View.GONE);
            submitBtn.setText("开始补登");
            // The server lookup decides whether the submit button stays visible.
            getChargeMoney();

        } else if (action.equals("balance")) {
            succLabel.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setText(Utils.FenToYuan(balance));
            moneyLabel.setVisibility(View.GONE);
            moneyText.setVisibility(View.GONE);
            submitBtn.setText("开始补登");
            submitBtn.setVisibility(View.GONE);
            toHomeText.setVisibility(View.VISIBLE);
            toHomeBtn.setVisibility(View.VISIBLE);
            mc.start();
        } else if (action.equals("write")) {
            if (cardNo.equals("")) {
                succLabel.setText("您已取消了充值操作，请手动点击返回");
                succLabel.setVisibility(View.VISIBLE);
                yuesy.setVisibility(View.GONE);
                lblCardNo.setVisibility(View.GONE);
                moneyLabel.setVisibility(View.GONE);
                toHomeBtn.setVisibility(View.VISIBLE);
            } else {
                succLabel.setBackgroundColor(this.getResources().getColor(R.color.bg_green));
                succLabel.setVisibility(View.VISIBLE);
                balanceLabel.setVisibility(View.GONE);
                balanceText.setVisibility(View.VISIBLE);
                yuesy.setVisibility(View.GONE);
                balanceText.setText(Utils.FenToYuan(balance));
                submitBtn.setText("开始补登");
                getChargeMoney();
            }

        } else if (action.equals("readccb")) {
            succLabel.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            yuesy.setVisibility(View.GONE);
            balanceText.setText(Utils.FenToYuan(balance));
            submitBtn.setText("开始补登");
            getChargeMoney();

        } else if (action.equals("readorder")) {
            succLabel.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.VISIBLE);
            balanceText.setVisibility(View.VISIBLE);
            yuesy.setVisibility(View.GONE);
            balanceText.setText(Utils.FenToYuan(balance));
            submitBtn.setText("开始补登");
            getChargeMoney();
        }
        // Logs the same encoded card number, user name and terminal type that getChargeMoney
        // sends.
        LogUtils.e("cardNo=" + HYENCRY.encode(cardNoText.getText().toString()) + "&userName" + phone + "&terminalType=0");
    }

    /**
     * Shows the seconds left on the home-return label and finishes the activity when time runs
     * out.
     */
    class HomeCountDown extends CountDownTimer {
        public HomeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9999 ms left shows as 9.
            toHomeText.setText(millisUntilFinished / 1000 + " 秒后返回首页");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                Log.d(TAG, "submitBtn..text:"+submitBtn.getText().toString()+" invoke click~");
                // The loading dialog stays until initConnect fails, sendData fails, the receive
                // loop ends or the keys are obtained.
                LoadingDialog.showprogress(CardChargeActivity.this, "正在加载,请稍候", false);
                // The socket is opened off the main thread because Android rejects network I/O on
                // the UI thread.
                new Thread(loginRunnablecpu).start();
                break;
            case R.id.btnToHome:
            case R.id.home_black:
                // Cancelling stops the timer, so it cannot finish this activity a second time
                // after it has been left.
                mc.cancel();
                startActivity(new Intent(this, NetChargeActivity.class));
                finish();
                break;


        }
    }

    /**
     * Builds the decryption key from the device's current date and the ratio field, then
     * 3DES-decrypts the 32-character secret field as two 16-character halves and joins the
     * results. With an n-byte ratio the key is 8 date digits, 2n hex digits, then 16 more date
     * digits, 24+2n characters in all. The device date must match the one used to encrypt. A
     * secret field shorter than 32 characters makes substring throw, and the receive loop's catch
     * handles that.
     */
    private String parseChargeSecret(byte[] buffer) {
        byte[] byeEncryRatio = ConstData.getValue(buffer, (byte) 70);
        byte[] byeResData = ConstData.getValue(buffer, (byte) 18);

        char[] ch = new char[byeResData.length];
        for (int i = 0; i < byeResData.length; i++) {
            // Masking with 0xFF maps each signed byte to 0..255, so every byte becomes exactly one
            // char.
            ch[i] = (char) (byeResData[i] & 0xFF);
        }

        // key = date + ratio + date + date
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String strKey = date + Utils.bytesToHexString(byeEncryRatio) + date + date;

        Log.d(TAG, "parseChargeSecret==>byeEncryRatio: " + byeEncryRatio.length + " bytes");
        Log.d(TAG, "parseChargeSecret==>byeResData: " + byeResData.length + " bytes");
        String strDecry = new String(ch);
        String strEntryKey1 = DesPBOC2.Decry3DESStrHex(strDecry.substring(0, 16), strKey);
        String strEntryKey2 = DesPBOC2.Decry3DESStrHex(strDecry.substring(16, 32), strKey);
        String strEntryKey = strEntryKey1 + strEntryKey2;
        Log.d(TAG, "parseChargeSecret==>strEntryKey decrypted");
        return strEntryKey;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uploads the card's read time, its balance in yuan, the claimed amount, the card number, type
     * and resume flag to the save endpoint. If the reply's success flag is set and money parses as
     * a positive integer, it reuses the launching intent, adding the order data and both keys and
     * retargeting it to ReadNewActivity. Any earlier extras, such as action or CCBPARAM, travel
     * along. A zero or negative amount hides the card details instead. Parse errors are caught and
     * leave the screen as it is.
     */
    private void updateCardMoney(String type, String resume, String payment) {
        String timeStamp = Utils.DateToStr();
        LogUtils.d("timeStamp=" + timeStamp);

        Map<String, String> map = new HashMap<String, String>();
        map.put("cardReadingTime", timeStamp);
        map.put("cardBalance", Utils.FenToYuan(balance));
        map.put("supplementaryClaimAmount", payment);
        map.put("cardNumber", cardNo);
        map.put("type", type);
        map.put("resume", resume);
        Log.d(TAG,"updateCardMoney()上传实体卡刷卡前后余额。。参数："+map.toString());
        OkGo.<String>get(ServerSetting.at("http://charge.example:9008/ICRecharge/pay!savePhysicalCardMoney.action"))// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("上传实体卡刷卡前后余额 = " + response.body());
                        Log.d(TAG, "updateCardMoney..onSuccess: " + response.body());
                        try {
                            CommonBean bean = JSON.parseObject(response.body(), CommonBean.class);
                            if (bean.isSuccess()) {
                                moneyText.setText(money + " 元");
                                Log.d(TAG, "updateCardMoney..onSuccess: money:" + money + ";balance:" + balance + ";orderId:" + orderId+";cardNo:"+cardNo);
                                // Integer.parseInt on money means a value such as "12" proceeds,
                                // while a non-integer string throws into the catch below.
                                if (Integer.parseInt(money) > 0) {
                                    submitBtn.setVisibility(View.VISIBLE);
                                    toHomeText.setVisibility(View.GONE);
                                    toHomeBtn.setVisibility(View.GONE);
                                    intent.putExtra("cardNo", cardNo);
                                    intent.putExtra("balance", balance);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("money", money);
                                    LogUtils.e("我的钱呢？"+money);
                                    intent.putExtra("chargeSecret", chargeSecret);
                                    intent.putExtra("maintainedSecret", maintainedSecret);
                                    LogUtils.e("即将回到ReadNewActivity");
                                    intent.putExtra("status", "charge");
                                    intent.setClass(CardChargeActivity.this,ReadNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    submitBtn.setVisibility(View.GONE);
                                    moneyLabel.setVisibility(View.GONE);
                                    moneyText.setVisibility(View.GONE);
                                    lblCardNo.setVisibility(View.GONE);
                                    cardNoText.setVisibility(View.GONE);
                                    balanceText.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d("上传实体卡刷卡前后余额失败 = " + response.body());
                    }

                });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Runs on the login thread. It connects with a five-second timeout and takes the streams only
     * after the connection succeeds. It sets the global isConnect flag, which keeps the receive
     * loop running, then sends the login packet and starts the receive thread. An IOException
     * clears the flag, posts the error text to myHandler for a toast and dismisses the loading
     * dialog.
     */
    public boolean initConnect() {

        try {
            socket = new Socket();
            InetSocketAddress raddr = new InetSocketAddress(ConstData.Ip1, Integer.parseInt(ConstData.Port1));
            Log.d(TAG,"initConnect()建立socket连接："+ConstData.Ip1+":"+ConstData.Port1);
            LogUtils.e("连接-->" + ConstData.Ip1 + ":" + ConstData.Port1);
            socket.connect(raddr, 5000);
            out = socket.getOutputStream();
            mInputStream = socket.getInputStream();
            receiveTime = (int) (System.currentTimeMillis() / 1000);
            ConstData.isConnect = true;
            ConstData.initNetFlag = true;
            LogUtils.e("222连接成功");
            Log.d(TAG, "initConnect()..socket连接成功～");
            sendData(ConstData.getLoginBags());
            LogUtils.e("Resssss:" + Utils.bytesToHexString(ConstData.getLoginBags()));
            Log.d(TAG, "initConnect()..socket发送登陆包："+Utils.bytesToHexString(ConstData.getLoginBags()));
            // Starting the reader after the login packet is fine, because any reply waits in the
            // socket buffer until available() reports it.
            new Thread(recRunnablecpu).start();
            return true;
        } catch (IOException e) {
            ConstData.isConnect = false;
            Message msg = new Message();
            msg.what = 111;
            msg.obj = e.getMessage();
            myHandler.sendMessage(msg);
            e.printStackTrace();
            LogUtils.e("连接失败");
            Log.e(TAG, "initConnect()..socket连接失败～");
            LoadingDialog.dismissprogress();
            return false;
        }

    }
    /**
     * Same setup as initConnect with a three-second timeout and no dialog or toast on failure; the
     * returned flag reports whether the link is up.
     */
    public boolean reConnect() {
        InetSocketAddress raddr = new InetSocketAddress(ConstData.Ip1, Integer.parseInt(ConstData.Port1));
        try {
            socket = new Socket();
            socket.connect(raddr, 3000);
            Log.d(TAG, "reConnect()~");
            out = socket.getOutputStream();
            mInputStream = socket.getInputStream();

            ConstData.isConnect = true;

            sendData(ConstData.getLoginBags());
            new Thread(recRunnablecpu).start();
        } catch (IOException e) {
            ConstData.isConnect = false;
        }
        return ConstData.isConnect;
    }



    /**
     * Clears isConnect first so the receive loop's condition fails, then closes both streams and
     * the socket, skipping any that were never created.
     */
    public void stop() {
        try {
            ConstData.isConnect = false;
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (out != null) {
                out.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the receive thread once both keys are held. With no orderId from an earlier
     * getChargeMoney reply it asks for the amount again; otherwise it reports the order through
     * updMobileStatusByOrder.
     */
    public void init() {
        LogUtils.d("isSuccf");
        Log.d(TAG, "init()~");
        if (orderId == null || orderId.trim().equals("")) {
            getChargeMoney();
            action = "getChargeMoney.action";
        } else {
            updMobileStatusByOrder();
        }
    }
    /**
     * Shared by the login and receive threads; each write goes to the stream current at call time.
     * On failure it dismisses the dialog and posts code 111 so myHandler can show the error.
     */
    public void sendData(byte[] send) {

        try {
            out = getOut();
            out.write(send);
            out.flush();
            Log.d(TAG, "sendData()数据发送成功～");
             LogUtils.e("数据发送成功");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("数据发送失败");
            Log.d(TAG, "sendData()数据发送失败～");
            LoadingDialog.dismissprogress();
            Message msg = new Message();
            msg.what = 111;
            msg.obj = e.getMessage();
            myHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns to NetChargeActivity, while the title-bar back arrow just
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,NetChargeActivity.class));
            finish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }


    Runnable loginRunnablecpu = new Runnable() {

        @Override
        public void run() {
            initConnect();
        }
    };

    /**
     * Polls the socket until data arrives and reads it into a buffer of exactly that size. It then
     * treats the bytes from index 0 as one packet: a 0xA0 head, a big-endian length in bytes 1–2
     * and a type in byte 6. The exchange runs login, then 0xAA, then the charge-key request, then
     * a 0xBD charge response, then the maintained-key request, then a 0xBD maintained response.
     * Every path in the inner while breaks, so it acts as a single pass over each read.
     */
    Runnable recRunnablecpu = new Runnable() {

        @Override
        public void run() {
            int available = 0;
            byte bt[];
            // Resetting both keys stops values from an earlier run being reused, and lets the 0xAA
            // branch send its request again.
            chargeSecret="";
            maintainedSecret="";
            //将读到的结果保存到buffer中
            Log.d(TAG,"recRunnablecpu..run()");
            while (ConstData.isConnect) {

                try {

                    while ((available = mInputStream.available()) == 0);
                    bt = new byte[available];
                    int i = mInputStream.read(bt);
                    while (i >= 7) {
                        Log.d(TAG,"recRunnablecpu..run()..byeRec:"+Utils.bytesToHexString(Arrays.copyOf(bt, 7)));
                        // packet head 0xA0
                        if(bt[0]!=-96){
                            break;
                        }
                        // Unsigned big-endian length: bytes 0x01 and 0x2C give 256 + 44 = 300.
                        int len = ((bt[1]&0xFF)<<8) + (bt[2]&0xFF);
                        Log.d(TAG,"recRunnablecpu..run()..len="+len+";;;byeRec.length="+available);
                        if(len<7){
                            break;
                        }
                        Log.d(TAG,"recRunnablecpu..run()..是否密钥响应:"+(bt[0]==-96 && bt[6]==-67));
                        // 0xAA: request the charge key; 0xBD: encrypted key response
                        if (bt[0]==-96 && bt[6]==-86) {
                            // The charge key is requested only while none is stored, so repeated
                            // 0xAA packets after it arrives send nothing.
                            if(TextUtils.isEmpty(chargeSecret)) {
                                byte[] send = ConstData.getChargeEncryptBags(cardNoText.getText().toString());
                                Log.d(TAG,"recRunnablecpu..run()..发送通讯包获取充值密钥："+Utils.bytesToHexString(send).toUpperCase());
                                sendData(send);
                            }
                            break;
                        } else if(bt[0] == -96 && bt[6] == -67){
                            // The command sits in bytes 27–30, so shorter responses are skipped
                            // before indexing.
                            if (i < 31) {
                                break;
                            }
                            ByteBuffer bbCommand = ByteBuffer.allocate(4);
                            bbCommand.put(bt[27]).put(bt[28]).put(bt[29]).put(bt[30]);
                            // Four bytes become eight hex digits, e.g. 44 01 45 01 gives
                            // "44014501".
                            String command = Utils.bytesToHexString(bbCommand.array());
                            Log.d(TAG,"recRunnablecpu: 加密响应包中包含的指令==>"+command);
                            if(command!=null&&command.equalsIgnoreCase("44014501")){//增费密钥响应
                                // Receiving the charge key at once triggers the request for the
                                // maintained key, which keeps the two keys in order.
                                chargeSecret = parseChargeSecret(bt);
                                byte[] send = ConstData.getMaintainedEncryptBags(cardNoText.getText().toString());
                                Log.d(TAG,"recRunnablecpu..run()..发送通讯包获取维护密钥："+Utils.bytesToHexString(send).toUpperCase());
                                sendData(send);
                                break;
                            }else if(command!=null&&command.equalsIgnoreCase("44FE4501")){
                                // The second command fills maintainedSecret, and its presence is
                                // what ends the exchange below.
                                maintainedSecret = parseChargeSecret(bt);
                            }
                            Log.d(TAG,"recRunnablecpu: chargeSecret set["+!TextUtils.isEmpty(chargeSecret)+"];mantintSecret set["+!TextUtils.isEmpty(maintainedSecret)+"]");
                            if(!TextUtils.isEmpty(maintainedSecret)) {
                                isSuccfull = true;
                                if (action == null) {
                                    isSuccf = true;
                                } else {
                                    isSucc = true;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    // Until both keys are present the loop keeps reading. Once they are, it
                    // dismisses the dialog, runs init on this thread and ends the thread, leaving
                    // the socket open until stop runs.
                    if (!isSuccfull) {
                        continue;
                    } else {
                        LoadingDialog.dismissprogress();
                        init();
                        return;
                    }
                } catch (Exception e) {
                    Log.d(TAG,"recRunnablecpu 密钥获取异常==》 exception:"+e.getMessage());
                    LoadingDialog.dismissprogress();
                    Message msg = new Message();
                    msg.what = 111;
                    msg.obj = e.getMessage();
                    myHandler.sendMessage(msg);

                    stop();
                    break;
                }

            }
            // Reached when isConnect is cleared elsewhere or after the exception path breaks out.
            LoadingDialog.dismissprogress();
        }

    };


    /**
     * Created on the main thread, so it handles messages on the UI thread. Cases 4, 5 and 6 are
     * produced by changeData; any code without a case, such as 300 from updMobileStatusByOrder, is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.d(TAG,"handleMessage..what:"+msg.what);
            switch (msg.what) {
                case 15: {
                    Intent intent = new Intent(CardChargeActivity.this, ReadNewActivity.class);
                    intent.putExtra("status", "charge");
                    intent.putExtra("money", money);
                    intent.putExtra("cardNo", cardNoText.getText().toString());
                    // This case passes the launching orderId extra, whereas case 7 passes the
                    // orderId returned by the server.
                    intent.putExtra("orderId", order);
                    startActivity(intent);
                    finish();
                    break;
                }
                case 7: {
                    String key = (String) msg.obj;
                    Intent intent = new Intent(CardChargeActivity.this, ReadNewActivity.class);
                    intent.putExtra("status", "charge");
                    intent.putExtra("money", CardChargeActivity.this.money);
                    intent.putExtra("cardNo", cardNoText.getText().toString());
                    intent.putExtra("orderId", CardChargeActivity.this.orderId);
                    LogUtils.e(""+CardChargeActivity.this.orderId);
                    intent.putExtra("key", key);
                    LogUtils.e("key set:" + !TextUtils.isEmpty(key));
                    startActivity(intent);
                    finish();


                    break;
                }
                case 5:
                    try {
                        // Stores the server's amount and order id, then uploads the balance with
                        // type "1" and resume "0"; updateCardMoney decides from that amount
                        // whether to forward to ReadNewActivity.
                        ChargeBean bean = (ChargeBean) msg.obj;
                        money = String.valueOf(bean.getPayment());
                        CardChargeActivity.this.orderId = bean.getOrderId();
                        LogUtils.e("money||orderId-->" + money + ";" + orderId);
                        Log.d(TAG, "handleMessage()WHAT_GET_PAYMENT_ISZERO==>updateCardMoney()type=1");
                        updateCardMoney("1","0",money);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the server message and the return controls, but does not start the
                // countdown, so the user must tap to leave.
                case 6:
                    Toast.makeText(CardChargeActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    submitBtn.setVisibility(View.GONE);
                    toHomeText.setVisibility(View.VISIBLE);
                    toHomeBtn.setVisibility(View.VISIBLE);
                    break;


                // A zero amount leaves nothing to write, so the screen shows 0.00 and returns by
                // itself after ten seconds.
                case 4:
                    moneyText.setText("0.00 元");
                    submitBtn.setVisibility(View.GONE);
                    toHomeText.setVisibility(View.VISIBLE);
                    toHomeBtn.setVisibility(View.VISIBLE);
                    mc.start();
                    break;
            }
        }
    };

    /**
     * Asks the server for the pending amount with the encoded card number, user name and terminal
     * type "0". A success flag shows the amount and keeps the submit button, while a failure flag
     * shows the server message and offers return. A network error hides submit.
     */
    private void getChargeMoney() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardNo", HYENCRY.encode(cardNo));
        LogUtils.d(cardNo);
        map.put("userName", this.phone);
        map.put("terminalType", "0");
        Log.d(TAG,"getChargeMoney()请求接口..参数："+map.toString());
        OkGo.<String>get(ServerSetting.at("http://charge.example:9008/ICRecharge/pay!getChargeMoneyForMobile.action"))
                .tag(this)
                .params(map)
                .execute(new StringDialogCallback(CardChargeActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("获取钱数 = " + response.body());
                        Log.d(TAG,"getChargeMoney..onSuccess..获取钱数："+response.body());
                        try {
                            ChargeBean bean = JSON.parseObject(response.body(), ChargeBean.class);
                            if (bean.isSuccess()) {
                                moneyText.setText(bean.getPayment() + " 元");
                                // Whether this is set decides which branch init takes after the
                                // keys arrive.
                                orderId = bean.getOrderId();
                                submitBtn.setVisibility(View.VISIBLE);
                                toHomeBtn.setVisibility(View.GONE);
                                submitBtn.setText("开始补登");

                            } else {
                                submitBtn.setVisibility(View.GONE);
                                toHomeBtn.setVisibility(View.VISIBLE);
                                Toast.makeText(CardChargeActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d(response);
                        LogUtils.d("获取钱数失败 = " + response.body());
                        Toast.makeText(CardChargeActivity.this, "获取补登金额失败,请检查网络重试", Toast.LENGTH_LONG).show();
                        submitBtn.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Every sender uses code 111, but this handler ignores what and toasts the connection error
     * text from msg.obj.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Toast.makeText(CardChargeActivity.this, "TCP连接失败:" + msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
    };

    public Socket getSocket() {

        return this.socket;
    }

    public InputStream getIn() {

        return mInputStream;
    }

    /**
     * sendData fetches the stream through this accessor before every write.
     */
    public OutputStream getOut() {

        return out;
    }

    /**
     * Reports the order with both card number and order id encoded. A successful HTTP reply goes
     * to changeData, and an exception there sends code 300; a network error is only logged.
     */
    private void updMobileStatusByOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cardNo",HYENCRY.encode(cardNo));
        map.put("orderId",HYENCRY.encode(orderId));
        map.put("userName", this.phone);
        map.put("terminalType", "0");
        Log.d(TAG,"updMobileStatusByOrder()上传订单参数："+map.toString());
        OkGo.<String>get(ServerSetting.at("http://charge.example:9008/ICRecharge/pay!updMobileStatusByOrder.action"))// 请求方式和请求url
                .tag(this)// 请求的 tag, 主要用于取消对应的请求
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("上传订单参数 = " + response.body());
                        Log.d(TAG,"updMobileStatusByOrder()..onSuccess: " + response.body());
                        try {
                            changeData(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(300);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d("上传订单参数失败 = " + response.body());
                    }

                });
    }

    /**
     * Turns the order reply into a handler message. Success with payment 0 gives 4, success with a
     * non-zero payment gives 5 carrying the bean, and failure gives 6 carrying the server message.
     * On failure the saved "recharge" preferences are also cleared and the matching Recharge row
     * is marked -1. JSON parsing sits outside the try, so a malformed body throws to the caller.
     */
    private void changeData(String body) {
        Message msg = handler.obtainMessage();
        ChargeBean result = JSON.parseObject(body, ChargeBean.class);
        try {
            if (result.isSuccess()) {
                if (result.getPayment() == 0) {
                    msg.what = 4;
                    msg.obj = "0.00";
                } else {
                    msg.what = 5;
                    msg.obj = result;

                }
            } else {
                if (!result.isSuccess()) {
                    SharedPreferences sp = getSharedPreferences("recharge", Activity.MODE_PRIVATE);
                    // The stored order id must be read before the clear below removes it; if none
                    // was saved, the update matches rows whose orderid is empty.
                    String id = sp.getString("orderid", "");
                    LogUtils.e("222222233333333********" + id);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.clear();
                    // commit writes synchronously, so the preferences are empty before the
                    // database is touched.
                    edit.commit();

                    // The status change runs inside a transaction and is committed only if update
                    // returns normally.
                    dbr.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("status", "-1");
                    dbr.update("Recharge", values, "orderid=?", new String[]{id});
                    dbr.setTransactionSuccessful();
                    dbr.endTransaction();
                    msg.what = 6;
                    msg.obj = result.getMsg();
                } else {
                    msg.what = 6;
                    msg.obj = result.getMsg();
                }
            }
        } catch (Exception e) {
            msg.what = 6;
            // An exception inside the try still reports code 6, with the exception text added to
            // the server message.
            msg.obj = result.getMsg() + e.getMessage();
        }
        // The message was obtained from handler, so it is delivered on the main thread.
        msg.sendToTarget();
    }

    @Override
    protected void onDestroy() {
        // Closing here also clears the global isConnect flag that the receive loop checks.
        stop();
        super.onDestroy();
    }
}
