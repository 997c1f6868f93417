/*
 * Shows the route diagram for the bus line that BusManager currently has selected. It also shows
 * the line's name, its end stations, a service-time text and a scrolling notice, plus a star icon
 * that adds the line to the logged-in user's collection or removes it. onCreate feeds the selected
 * line to the graph view, starts a worker thread for the service time and asks the server whether
 * the line is already collected. Results from the worker thread and from the add/remove requests
 * reach the UI through the Handler han, which also keeps onclickstate in step with the icon. The
 * activity is a bus-monitor listener, so live bus positions redraw the graph; when opened with
 * fromYzym it also starts the monitor itself and stops it in onDestroy.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hysoft.smartbushz.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xin.marquee.text.view.MarqueeTextView;
import com.zxm.utils.core.screen.ScreenUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.sheet.MainActivity;
import main.smart.activity.TimeTableActivity;
import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.CollectBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.LineNoticeBean;
import main.smart.bus.util.BusManager;
import main.smart.bus.util.BusMonitor;
import main.smart.bus.view.BusLineGraphOldView;
import main.smart.common.SmartBusApp;
import main.smart.common.http.DBHandler;
import main.smart.common.util.ConstData;
import main.utils.dialog.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLineDetailGraphActivity extends Activity implements
        BusMonitor.BusMonitorInfoListener {

    private ImageView backImg; // 返回
    private Button clickBtn;
    private BusManager mBusMan = BusManager.getInstance();
    private LineBean lineInfo;
    private BusLineGraphOldView mBusLineGraph;
    private String stationName;
    private AlertDialog mCancelDialog = null;
    private boolean fromYzym;
    private TextView headText, FirstStation, EndStation, mFirstTime, mEndTime, bus_time_tv;
    private ImageView ivCollectStation;
    /**
     * Collection state shared by the handler and the network callbacks: "1" means the line is in
     * the user's collection (red star), "2" means it is not (grey star). The star click sends a
     * cancel for "1", a join for "2" and nothing for any other value. It stays "2" until the
     * server answers.
     */
    private String onclickstate = "2";
    /**
     * Copied from the selected line in onCreate and sent only with the join request; it keeps 0 if
     * the try block in onCreate throws before reaching it.
     */
    private int lineType;
    private MarqueeTextView noticeTv;
    /**
     * Text of the first notice returned by the server, or null when none came back; its measured
     * width decides whether the marquee scrolls.
     */
    private String content;


    //供BusLineGraphOldView使用的数据
    public static HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Registration happens at construction, before any view exists, which is why
     * onBusMonitorInfoUpdated checks mBusLineGraph for null.
     */
    public BusLineDetailGraphActivity() {
        mBusMan.addBusMonitorInfoListener(this);
    }

    /**
     * The double argument is not read; the only effect is the same listener registration as the
     * no-argument constructor.
     */
    public BusLineDetailGraphActivity(double d) {
        mBusMan.addBusMonitorInfoListener(this);
    }

    public BusLineGraphOldView getLineDetailGraphView() {
        return mBusLineGraph;
    }

    public void setLineDetailGraphView(
            BusLineGraphOldView lineDetailGraphView) {
        this.mBusLineGraph = lineDetailGraphView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_line_detail_graph_activity);

        // Null when the starting intent has no such extra; it is only passed on to the graph view
        // as the station where the user scanned in.
        stationName = getIntent().getStringExtra("stationName"); // 进入时传入的站名

        // Read once outside the try block below, and dereferenced directly by the later onCreate
        // calls and by every network request.
        lineInfo = mBusMan.getSelectedLine();
        mBusLineGraph = findViewById(R.id.bus_line_graph);
        // The graph view gets its back-reference and the shared map before setBusLineAndOnOff is
        // called on it.
        mBusLineGraph.mActivity = this;
        mBusLineGraph.submitMap = map;
        // 初始化扫码上车的站点名
        mBusLineGraph.scanStationName = stationName;

        backImg = findViewById(R.id.bus_line_back_btn);
        ivCollectStation = findViewById(R.id.ivCollectStation);
        headText = findViewById(R.id.tv_head);
        FirstStation = findViewById(R.id.FirstStation);
        EndStation = findViewById(R.id.EndStation);
        mFirstTime = findViewById(R.id.FirstTime);
        mEndTime = findViewById(R.id.EndTime);
        clickBtn = findViewById(R.id.bus_line_but);
        bus_time_tv = findViewById(R.id.bus_time_tv);
        noticeTv = findViewById(R.id.tv_notice);
        bus_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusLineDetailGraphActivity.this, TimeTableActivity.class);
                startActivity(intent);
            }
        });
        ivCollectStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A login is required because the account name is one of the request parameters
                // for both join and cancel.
                if (SmartBusApp.getInstance().isUserLogin()) {
                    if (onclickstate.equals("1")) {
                        cancelCollection();
                    } else if (onclickstate.equals("2")) {
                        joinCollection();
                    }

                } else {
                    Toast.makeText(BusLineDetailGraphActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the graph view reports a booked bus alert, leaving the screen first asks
                // whether to cancel it instead of finishing at once.
                if (mBusLineGraph.isOrderBus()) {
                    showCancelOrderDialog();
                } else {
                    BusLineDetailGraphActivity.this.finish();
                }
            }
        });

        clickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes clickflag=qrcode for MainActivity to read, then finishes so this screen
                // is not left under it.
                Intent intent = new Intent(BusLineDetailGraphActivity.this, MainActivity.class);
                intent.putExtra("clickflag", "qrcode");
                startActivity(intent);
                finish();
            }
        });

        // Failures while filling the graph and header are only printed, so the screen still opens
        // with whatever was set before the exception.
        try {
            // 设置线路站点图
            mBusLineGraph.setBusLineAndOnOff(mBusMan.getSelectedLine(), -1, -1);

            headText.setText(mBusMan.getSelectedLine().getLineName());
            String FirstText = mBusMan.getSelectedLine().getBeginStation();
            String EndText = mBusMan.getSelectedLine().getEndStation();
            FirstStation.setText(FirstText);
            EndStation.setText(EndText);
            lineType = mBusMan.getSelectedLine().getLineType();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asynchronous: the star keeps its layout image and onclickstate stays "2" until the
        // server reply arrives.
        initCollectStation(lineInfo.getLineCode(), lineInfo.getLineId());
        LogUtils.d("line" + lineInfo.getLineCode() + ";" + lineInfo.getLineId());


        mBusMan.addBusMonitorInfoListener(this);

        new Thread(run).start();  // 获取首末班车时间

        // When true this screen owns the monitor's lifetime: it starts it here and stops it in
        // onDestroy; otherwise it only listens.
        fromYzym = getIntent().getBooleanExtra("fromYzym", false);
        if (fromYzym) {
            mBusMan.startMonitor();
        }

    }

    /**
     * Bound to the looper of the thread that builds the activity, so every case runs on the main
     * thread and may touch views. Codes: 0 and 1 come from the service-time thread (for direction
     * 0 or 1); 3/4 are join success/failure; 5/6 are cancel failure/success; 7 sets the state from
     * a text payload.
     */
    Handler han = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    // Only runText is shown; the timetable Bundle attached by the worker thread is
                    // not read here.
                    mFirstTime.setText(runText);
                    break;
                case 3:
                    // Join succeeded: the line is now collected, and the server's msg text is
                    // toasted.
                    onclickstate = "1";
                    Toast.makeText(BusLineDetailGraphActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    ivCollectStation.setImageResource(R.mipmap.shoucangred);
                    break;
                case 4:
                    // Join reported failure: the state stays not-collected and no toast is shown.
                    onclickstate = "2";
                    ivCollectStation.setImageResource(R.mipmap.shoucanghui);
                    break;
                case 5:
                    // Cancel reported failure: the line is still collected.
                    onclickstate = "1";
                    ivCollectStation.setImageResource(R.mipmap.shoucangred);
                    break;
                case 6:
                    // Cancel succeeded: the line is no longer collected, and the server's msg text
                    // is toasted.
                    onclickstate = "2";
                    ivCollectStation.setImageResource(R.mipmap.shoucanghui);
                    Toast.makeText(BusLineDetailGraphActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // Any payload string containing the character 3 anywhere means not collected,
                    // and every other string means collected; obj must be a String or the cast
                    // throws.
                    if (((String) msg.obj).contains("3")) {
                        onclickstate = "2";
                        ivCollectStation.setImageResource(R.mipmap.shoucanghui);

                    } else {
                        onclickstate = "1";
                        ivCollectStation.setImageResource(R.mipmap.shoucangred);

                    }
                    break;


            }
        }
    };


    @Override
    public void onBusMonitorInfoUpdated(List<BusBean> busInfos) {
        if (null != mBusLineGraph) {
            mBusLineGraph.updateBuses(busInfos);
            mBusLineGraph.setBusLine(mBusMan.getSelectedLine());

        }
    }

    /**
     * Any earlier dialog is dismissed first so repeated back presses never stack dialogs.
     * Confirming asks the graph view to cancel the booking and passes finish as its completion
     * callback, so the screen closes only when the view invokes it. Declining just closes the
     * dialog.
     */
    private void showCancelOrderDialog() {
        if (null != mCancelDialog) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
        mCancelDialog = new AlertDialog.Builder(this).setTitle("是否取消预约")
                .setMessage("是否取消已预约公交响铃服务？")
                .setPositiveButton("确定", (di, i) -> mBusLineGraph.cancelOrderBus(() -> finish()))
                .setNegativeButton("取消", (di, i) -> {
                }).create();
        mCancelDialog.show();

        // The window is resized after show(), here to 300 dp wide and centred, by copying its
        // current attributes and changing just width and gravity.
        Window window = mCancelDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (null != window) {
            params.copyFrom(window.getAttributes());
            params.width = ScreenUtil.dp2px(this, 300.0F);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the notice is fetched again each time and the
        // marquee that onStop halted can restart.
        getLineNotice();
    }

    private void getLineNotice() {
        // The current local time is formatted as year-month-day hours:minutes:seconds and sent as
        // the Date parameter together with the line code.
        String currentTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        OkGo.<String>get(ConstData.LINE_NOTICE)
                .params("B", "1")
                .params("Len", "10")
                .params("xl", lineInfo.getLineCode())
                .params("Date", currentTime)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Gson gson = new Gson();
                        // Only the first notice in the returned list is displayed; an empty list
                        // leaves the previous text and content in place.
                        LineNoticeBean bean = gson.fromJson(data, LineNoticeBean.class);
                        List<LineNoticeBean.DataBean> dataBeans = bean.getData();
                        if (!dataBeans.isEmpty()) {
                            content = dataBeans.get(0).getContent();
                            noticeTv.setText(content);
                        }

                        //获取文本长度
                        TextPaint textPaint = new TextPaint();
                        // Measured with a fresh TextPaint at its default size, not the view's own
                        // font, in pixels. Null content measures as "" and gives 0, so the marquee
                        // does not start; only a width above 200 starts it.
                        float i = textPaint.measureText(content != null ? content : "");
                        if (i > 200) {
                            //文本较长时开启滚动显示
                            noticeTv.start();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the marquee is started anyway, scrolling whatever text the
                        // view already holds.
                        noticeTv.start();
                        LogUtils.e("获取线路公告失败:" + response.getException());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Tears down in the reverse direction of onCreate. The monitor is stopped only if this
        // screen started it, and the dialog is dismissed so its window does not outlive the
        // activity.
        mBusMan.removeBusMonitorInfoListener(this);
        if (fromYzym) {
            mBusMan.stopMonitor();
        }
        if (null != mCancelDialog) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
        if (null != mBusLineGraph) {
            mBusLineGraph.onRelease();
        }
        super.onDestroy();
    }


    /**
     * The public signature with a View parameter matches what an XML onClick handler binds to, and
     * it behaves exactly like the system back key.
     */
    public void back(View v) {
        onBackPressed();
    }

    //请求网络，取消收藏
    private void cancelCollection() {
        //show a progress hub

        final KProgressHUD progressHUD1 = ProgressHUD.show(this);
        // OkGo is initialised with the application before every request in this activity.
        OkGo.getInstance().init(getApplication());//全局参数
        Log.e("lolo", "" + lineInfo.getLineName() + "" + lineInfo.getBeginStation() + "" + lineInfo.getLineCode() + "" + lineInfo.getLineId());

        HttpParams httpParams = new HttpParams();
        httpParams.put("lineId", "");
        httpParams.put("lineNumber", lineInfo.getLineCode());
        httpParams.put("lineName", lineInfo.getLineName());
        httpParams.put("startingStation", lineInfo.getBeginStation());
        httpParams.put("terminus", lineInfo.getEndStation());
        // Direction goes in upOrDown while lineId is sent empty; the same fields are used by
        // joinCollection, so both requests identify the line the same way.
        httpParams.put("upOrDown", lineInfo.getLineId());//和上下行方向的id一致
        httpParams.put("account", SmartBusApp.getInstance().getUserName());
        OkGo.<String>post(main.ServerSetting.at("http://bus-service.example:9008/hzapp/lineCollection/cancelCollection"))
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("lolo", getResources().getString(R.string.requestsuc) + response.body());
                        progressHUD1.dismiss();
                        String result = response.body();
                        try {
                            // The JSONObject is built only so that a non-JSON body throws
                            // JSONException and skips the rest; the fields are then read from the
                            // Gson map.
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

                            Map<String, Object> map1 = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            Log.e("lolo", "map1" + map1.get("success"));
                            // A reply without a success key posts no message, so the icon and
                            // onclickstate stay as they were.
                            if (map1.get("success") != null) {
                                // The string compare accepts both a JSON boolean true, which Gson
                                // maps to Boolean, and the text "true". Success posts 6 (now not
                                // collected) and anything else posts 5 (still collected), each
                                // with the server's msg value.
                                if (map1.get("success").toString().equals("true")) {
                                    Message message = new Message();
                                    message.what = 6;
                                    message.obj = map1.get("msg").toString();
                                    han.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 5;
                                    message.obj = map1.get("msg").toString();
                                    han.sendMessage(message);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The HUD is dismissed here and again in onFinish, which OkGo calls after
                        // either success or error.
                        progressHUD1.dismiss();
                        Log.e("lolo", "sssssssss" + "请求失败了");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressHUD1.dismiss();
                        Log.e("gogogo", "请求结束了");
                    }


                });
    }

    //请求网络，添加收藏
    private void joinCollection() {
        final KProgressHUD progressHUD1 = ProgressHUD.show(this);
        OkGo.getInstance().init(getApplication());//全局参数

        HttpParams httpParams = new HttpParams();
        httpParams.put("lineId", "");
        httpParams.put("lineNumber", lineInfo.getLineCode());
        httpParams.put("lineName", lineInfo.getLineName());
        httpParams.put("startingStation", lineInfo.getBeginStation());
        httpParams.put("terminus", lineInfo.getEndStation());
        httpParams.put("upOrDown", lineInfo.getLineId());//和上下行方向的id一致
        httpParams.put("account", SmartBusApp.getInstance().getUserName());
        // Unlike cancelCollection, the join request also carries the line type taken in onCreate.
        httpParams.put("lineType", lineType);
        OkGo.<String>post(main.ServerSetting.at("http://bus-service.example:9008/hzapp/lineCollection/joinCollection"))
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressHUD1.dismiss();
                        String result = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();

                            Map<String, Object> map1 = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            Log.e("lolo", "map1" + map1.get("success"));
                            if (map1.get("success") != null) {
                                // Success posts 3 (now collected) and any other value posts 4 (not
                                // collected), mirroring the cancel codes.
                                if (map1.get("success").toString().equals("true")) {
                                    Message message = new Message();
                                    message.what = 3;
                                    message.obj = map1.get("msg").toString();
                                    han.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = map1.get("msg").toString();
                                    han.sendMessage(message);
                                }
                            }
                            // Runs for every body that parses as JSON, whatever success says, so a
                            // refused join still counts. Example: a stored 0 becomes 1 under
                            // person_field_sc in the "user" preferences.
                            SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                            int sc = sharedPreferences.getInt("person_field_sc", 0);
                            sc += 1;
                            sharedPreferences.edit().putInt("person_field_sc", sc).apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressHUD1.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressHUD1.dismiss();
                        Log.e("gogogo", "请求结束了");
                    }
                });

    }

    /**
     * Written by the worker thread before it posts to han and read by the handler afterwards on
     * the main thread.
     */
    private String runText;
    private String firstTimela;
    private String endTimela;
    private String firstStation;
    private String endStation;


    /**
     * Created with the activity and started once from onCreate. After a 200 ms pause it makes the
     * blocking service-time and timetable calls off the main thread.
     */
    Thread run = new Thread() {
        @Override
        public void run() {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LineBean lineBean = mBusMan.getSelectedLine();
            int sxid = lineBean.getLineId();                                      //上下行
            BusTime time = new BusTime();
            DBHandler handler = new DBHandler();
            // Only direction ids 0 and 1 are handled; any other id sends no message, so the
            // service-time view is never filled.
            if (sxid == 0) {

                runText = handler.getRunTime(ConstData.goURL + "/GetXL/RunInfo", lineInfo.getLineCode(), 0);
                String FirstStaion = lineBean.getBeginStation();
                String EndStation = lineBean.getEndStation();
                time.setLineCode(lineBean.getLineCode());
                time.setSxx("0");                                //上下行
                // Only the first timetable entry is used; when the list is empty, firstTimela and
                // endTimela keep their earlier values, null at first.
                List<BusTime> list = mBusMan.getBusTime(time);
                Log.e("list", "---------xianlu-----" + ConstData.goURL + "/GetXL/RunInfo");
                Log.e("list", "---------xianlu-----" + FirstStaion);
                if (list.size() != 0) {
                    String starTime = list.get(0).getBeginTime();    //获取起始时间
                    String endTime = list.get(0).getEndTime();
                    Log.e("list", "---------28-----" + endTime);
                    // Turns a four-digit clock value into hours:minutes, e.g. "0630" gives
                    // "06:30". Each time string needs at least four characters, or substring
                    // throws and the thread stops before posting.
                    firstTimela = starTime.substring(0, 2) + ":" + starTime.substring(2, 4);  //时间格式转换
                    endTimela = endTime.substring(0, 2) + ":" + endTime.substring(2, 4);
                    Log.e("list", "---------28-----" + endTimela);

                }
                // The handler treats what 0 and 1 the same; only the direction differs between the
                // two branches.
                Message msg = new Message();
                msg.what = 0;
                Bundle b = new Bundle();
                b.putString("firstStation", FirstStaion);
                b.putString("endStation", EndStation);
                b.putString("firstTime", firstTimela);
                b.putString("endTime", endTimela);
                msg.setData(b);
                han.sendMessage(msg);
            } else if (sxid == 1) {
                runText = handler.getRunTime(ConstData.goURL + "/GetXL/RunInfo", lineInfo.getLineCode(), 1);
                firstStation = lineBean.getBeginStation();
                endStation = lineBean.getEndStation();
                time.setLineCode(lineBean.getLineCode());
                time.setSxx("1");                                //上下行
                List<BusTime> list = mBusMan.getBusTime(time);
                if (list.size() != 0) {
                    String starTime = list.get(0).getBeginTime();    //获取起始时间
                    String endTime = list.get(0).getEndTime();
                    firstTimela = starTime.substring(0, 2) + ":" + starTime.substring(2, 4);  //时间格式转换
                    endTimela = endTime.substring(0, 2) + ":" + endTime.substring(2, 4);

                }
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("firstStation", firstStation);
                b.putString("endStation", endStation);
                b.putString("firstTime", firstTimela);
                b.putString("endTime", endTimela);
                msg.setData(b);
                han.sendMessage(msg);

            }

        }

    };

    /**
     * Fetches every collection of the logged-in account and looks for an entry with the same line
     * code and direction id. The views are updated right in the callback because OkGo delivers it
     * on the main thread.
     */
    private void initCollectStation(String lineCode, int id) {
        String userName = SmartBusApp.getInstance().getUserName();
        OkGo.getInstance().init(getApplication());//全局参数
        HttpParams params = new HttpParams();
        params.put("account", userName);
        OkGo.<String>post(main.ServerSetting.at("http://bus-service.example:9008/hzapp/lineCollection/selectByAccount")).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            boolean hasCollect = false;
                            CollectBean collectBean = JSON.parseObject(response.body(), CollectBean.class);
                            // A code other than 1 or an empty list changes nothing, so the icon
                            // keeps its layout image and the state stays "2".
                            if (collectBean.getCode() == 1 && collectBean.getData().size() > 0) {
                                List<CollectBean.DataBean> data = collectBean.getData();
                                for (CollectBean.DataBean bean : data) {
                                    LogUtils.d("info-->" + bean.getLineNumber() + ";" + bean.getUpOrDown());
                                    // Duplicate matches are harmless: the loop only raises the
                                    // flag and never clears it.
                                    if (lineCode.equals(bean.getLineNumber()) && (id == bean.getUpOrDown())) {
                                        hasCollect = true;
                                    }
                                }
                                if (!hasCollect) {
                                    onclickstate = "2";
                                    ivCollectStation.setImageResource(R.mipmap.shoucanghui);
                                } else {
                                    onclickstate = "1";
                                    ivCollectStation.setImageResource(R.mipmap.shoucangred);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("lolo", "sssssssss" + "请求失败了");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo", "请求结束了");
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The marquee is halted while the screen is hidden; onStart fetches the notice again and
        // may restart it.
        noticeTv.stop();
    }
}
