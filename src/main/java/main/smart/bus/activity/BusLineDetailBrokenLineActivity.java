/*
 * Shows the bus line currently selected in BusManager as a broken-line graph with its two
 * terminals, middle stop, run-time text and live bus positions, and lets a logged-in user add or
 * remove the line as a favourite. onCreate reads the line from the BusManager singleton, wires the
 * views, asks the server whether this line and direction are already collected, registers for bus
 * monitor updates and starts a worker thread that fetches run-time and timetable data. The worker
 * thread and the network callbacks report back through Messages to the handler han, which updates
 * views and the shared onclickstate flag. That flag decides whether a tap on the star cancels or
 * joins the favourite, and onDestroy undoes the listener and monitor setup.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.sheet.MainActivity;
import main.smart.activity.TimeTableActivity;
import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.CollectBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.bus.util.BusMonitor;
import main.smart.bus.view.BusLineBrokenLineView;
import main.smart.common.SmartBusApp;
import main.smart.common.http.DBHandler;
import main.smart.common.util.ConstData;
import main.utils.dialog.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BusMonitor.BusMonitorInfoListener, so BusManager pushes live bus lists into
 * onBusMonitorInfoUpdated once this instance is registered.
 */
public class BusLineDetailBrokenLineActivity extends Activity implements BusMonitor.BusMonitorInfoListener {
    /**
     * Set in onCreate from mBusMan.getSelectedLine(); supplies the line code, name, terminals and
     * lineId used by the worker thread and by every collection request.
     */
    private LineBean lineInfo;
    private BusLineBrokenLineView mBusLineGraph;
    /**
     * Static, so one map is shared by every instance of this activity for the life of the process;
     * onCreate hands it to the graph as submitMap.
     */
    public static HashMap<String, String> map = new HashMap<String, String>();
    private BusManager mBusMan = BusManager.getInstance();
    /**
     * Read from the selected line in onCreate and sent only by joinCollection.
     */
    private int lineType;
    private String stationName;
    private ImageView backImg;
    private Button clickBtn;
    private TextView headText, FirstStation, middleStation, EndStation, mFirstTime, mEndTime;
    private String firstStation;
    private String endStation;
    private String firstTimela;
    private String endTimela;
    private TextView bus_time_tv;

    /**
     * "1" means the line is in the user's favourites (red icon), so a tap cancels; "2" means it is
     * not (grey icon), so a tap joins. It starts as "2" until initCollectStation or a request
     * result changes it.
     */
    private String onclickstate = "2";
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, and
     * messages from the worker thread are handled there. Codes: 0 and 1 show run text, 3 and 4 are
     * join results, 5 and 6 are cancel results, 7 sets the state from a string.
     */
    Handler han = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // Shows runText, which the worker thread assigns before it sends this message.
                    mFirstTime.setText(runText);
                    break;
                case 1:
                    mFirstTime.setText(runText);
                    break;
                // Join succeeded: mark the line as collected and show the server's msg text.
                case 3:
                    onclickstate = "1";
                    Toast.makeText(BusLineDetailBrokenLineActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    ivCollectStation.setImageResource(R.mipmap.shoucangred);
                    break;
                // Join reported success other than "true": the line stays uncollected and no toast
                // is shown.
                case 4:
                    onclickstate = "2";
                    ivCollectStation.setImageResource(R.mipmap.shoucanghui);
                    break;
                // Cancel reported success other than "true", so the line is still collected.
                case 5:
                    onclickstate = "1";
                    ivCollectStation.setImageResource(R.mipmap.shoucangred);
                    break;
                // Cancel succeeded: back to uncollected, with the server's msg shown.
                case 6:
                    onclickstate = "2";
                    ivCollectStation.setImageResource(R.mipmap.shoucanghui);
                    Toast.makeText(BusLineDetailBrokenLineActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // msg.obj must be a String; any "3" anywhere in it means uncollected, so "13"
                    // also turns the icon grey.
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
    /**
     * From the "fromYzym" intent extra; when true this activity starts the bus monitor in onCreate
     * and stops it in onDestroy.
     */
    private boolean fromYzym;
    /**
     * Holds at most one cancel-booking dialog; showCancelOrderDialog replaces it and onDestroy
     * dismisses it.
     */
    private AlertDialog mCancelDialog = null;
    /**
     * Written on the worker thread and read by han after the message arrives, so it is set before
     * it is displayed.
     */
    private String runText;

    private ImageView ivCollectStation;
    private MarqueeTextView noticeTv;

    //得到报时
    Thread run = new Thread() {
        // Waits 200 ms, then handles only lineId 0 and 1; any other lineId sends no message and
        // the run text stays empty. Each branch passes its direction both to getRunTime and as sxx
        // "0" or "1" to the timetable query.
        @Override
        public void run() {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reads the selected line again; lineInfo was already set in onCreate before this
            // thread was started.
            LineBean lineBean = mBusMan.getSelectedLine();
            int index = lineBean.getLineId();
            BusTime bustime = new BusTime();
            DBHandler dbhandler = new DBHandler();

            if (index == 0) {
                runText = dbhandler.getRunTime(ConstData.goURL + "/GetXL/RunInfo", lineInfo.getLineCode(), 0);

                String beginStation = lineBean.getBeginStation();
                String endStation = lineBean.getEndStation();
                bustime.setLineCode(lineBean.getLineCode());
                bustime.setSxx("0");

                List<BusTime> tlist = mBusMan.getBusTime(bustime);
                Log.e("list", "---------xianlu-----" + ConstData.goURL + "/GetXL/RunInfo");
                Log.e("list", "---------xianlu-----" + beginStation);
                // An empty timetable leaves firstTimela and endTimela at their previous values,
                // which are null on the first run.
                if (tlist.size() != 0) {
                    String time = tlist.get(0).getBeginTime();
                    String endTime = tlist.get(0).getEndTime();
                    Log.e("list", "---------28-----" + endTime);
                    // Begin and end times must be at least four characters in hour-minute form:
                    // "0630" becomes "06:30".
                    firstTimela = time.substring(0, 2) + ":" + time.substring(2, 4);
                    endTimela = endTime.substring(0, 2) + ":" + endTime.substring(2, 4);
                    Log.e("list", "---------28-----" + endTimela);

                }

                // The bundle carries the terminals and formatted times along with message code 0.
                Message msgMessage = new Message();
                msgMessage.what = 0;
                Bundle bData = new Bundle();
                bData.putString("firstStation", beginStation);
                bData.putString("endStation", endStation);
                bData.putString("firstTime", firstTimela);
                bData.putString("endTime", endTimela);
                msgMessage.setData(bData);
                han.sendMessage(msgMessage);

            } else if (index == 1) {
                runText = dbhandler.getRunTime(ConstData.goURL + "/GetXL/RunInfo", lineInfo.getLineCode(), 1);
                // Unlike the index 0 branch, this one stores the terminals in the fields
                // firstStation and endStation rather than in locals.
                firstStation = lineBean.getBeginStation();
                endStation = lineBean.getEndStation();
                bustime.setLineCode(lineBean.getLineCode());
                bustime.setSxx("1");

                List<BusTime> tlist = mBusMan.getBusTime(bustime);
                if (tlist.size() != 0) {
                    String time = tlist.get(0).getBeginTime();
                    String endTime = tlist.get(0).getEndTime();
                    firstTimela = time.substring(0, 2) + ":" + time.substring(2, 4);
                    endTimela = endTime.substring(0, 2) + ":" + endTime.substring(2, 4);
                }

                Message msgMessage = new Message();
                msgMessage.what = 1;
                Bundle bData = new Bundle();
                bData.putString("firstStation", firstStation);
                bData.putString("endStation", endStation);
                bData.putString("firstTime", firstTimela);
                bData.putString("endTime", endTimela);
                msgMessage.setData(bData);
                han.sendMessage(msgMessage);
            }
        }
    };

    /**
     * Registers with BusManager as soon as the object is built, the same as the no-argument
     * constructor; onCreate also calls addBusMonitorInfoListener.
     */
    public BusLineDetailBrokenLineActivity(double d) {

        mBusMan.addBusMonitorInfoListener(this);

    }

    public BusLineDetailBrokenLineActivity() {
        mBusMan.addBusMonitorInfoListener(this);

    }


    public BusLineBrokenLineView getLineDetailGraphView() {
        return mBusLineGraph;
    }

    public void setLineDetailGraphView(BusLineBrokenLineView LineDetailGraphView) {
        mBusLineGraph = LineDetailGraphView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_line_detail_broken_line_activity);

        // Null when the intent has no "stationName" extra; it is passed to the graph unchanged.
        stationName = getIntent().getStringExtra("stationName");


        lineInfo = mBusMan.getSelectedLine();
        mBusLineGraph = findViewById(R.id.bus_line_graph);
        mBusLineGraph.mActivity = this;
        mBusLineGraph.submitMap = map;
        mBusLineGraph.scanStationName = stationName;
        backImg = findViewById(R.id.bus_line_back_btn);
        ivCollectStation = findViewById(R.id.ivCollectStation);
        headText = findViewById(R.id.tv_head);
        FirstStation = findViewById(R.id.FirstStation);
        middleStation = findViewById(R.id.middleStation);
        EndStation = findViewById(R.id.EndStation);
        mFirstTime = findViewById(R.id.FirstTime);
        mEndTime = findViewById(R.id.EndTime);
        clickBtn = findViewById(R.id.bus_line_but);
        bus_time_tv = findViewById(R.id.bus_time_tv);
        noticeTv = findViewById(R.id.tv_notice);
        //点击打开公交时间表
        bus_time_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the timetable screen with no extras.
                Intent intent = new Intent(BusLineDetailBrokenLineActivity.this, TimeTableActivity.class);

                BusLineDetailBrokenLineActivity.this.startActivity(intent);
            }
        });

        ivCollectStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only logged-in users can toggle the favourite; the current onclickstate chooses
                // cancel or join.
                if (SmartBusApp.getInstance().isUserLogin()) {
                    if (onclickstate.equals("1")) {
                        cancelCollection();
                    } else if (onclickstate.equals("2")) {
                        joinCollection();
                    }
                } else {
                    Toast.makeText(BusLineDetailBrokenLineActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();

                }
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // When the graph reports a bus booking, the user is first asked whether to cancel
                // it; otherwise the screen simply closes.
                if (mBusLineGraph.isOrderBus()) {
                    showCancelOrderDialog();
                } else {
                    finish();
                }
            }
        });


        clickBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {

                Intent intent = new Intent(BusLineDetailBrokenLineActivity.this, MainActivity.class);

                // Opens MainActivity with clickflag "qrcode" and closes this screen so it is not
                // left on the back stack.
                intent.putExtra("clickflag", "qrcode");
                BusLineDetailBrokenLineActivity.this.startActivity(intent);
                BusLineDetailBrokenLineActivity.this.finish();
            }
        });


        // Any exception while reading the selected line is printed and skipped, leaving the header
        // and station texts as the layout sets them.
        try {
            // -1 and -1 are passed as the on and off stations, so the line is drawn without either
            // one marked.
            mBusLineGraph.setBusLineAndOnOff(mBusMan.getSelectedLine(), -1, -1);
            headText.setText(mBusMan.getSelectedLine().getLineName());
            lineType = mBusMan.getSelectedLine().getLineType();
            String first = mBusMan.getSelectedLine().getBeginStation();
            String end = mBusMan.getSelectedLine().getEndStation();
            // lineId 0 shows begin then end; any other value swaps them. For example, lineId 1
            // with begin "A" and end "B" shows "B" first and "A" last.
            FirstStation.setText(mBusMan.getSelectedLine().getLineId() == 0 ? first : end);
            EndStation.setText(mBusMan.getSelectedLine().getLineId() == 0 ? end : first);

            ArrayList<StationBean> busStationInfos = mBusMan.getSelectedLine().getStations();
            if (busStationInfos != null) {
                // The first station with middleMark 1 wins; if none has it, the middle text is
                // left unchanged.
                for (StationBean info : busStationInfos) {
                    // 判断是否为中间站
                    if (info.getMiddleMark() == 1) {
                        middleStation.setText(info.getStationName());
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lineId is passed as sxx and compared with upOrDown in the server's list.
        initCollectStation(lineInfo.getLineCode(), lineInfo.getLineId());
        LogUtils.d("line" + lineInfo.getLineCode() + ";" + lineInfo.getLineId());
        mBusMan.addBusMonitorInfoListener(this);
        // run is itself a Thread, used here only as a Runnable, so its run method executes on the
        // new thread.
        new Thread(run).start();

        fromYzym = getIntent().getBooleanExtra("fromYzym", false);
        // The monitor is started only for the "fromYzym" entry path, matching the stop in
        // onDestroy.
        if (fromYzym) {
            mBusMan.startMonitor();
        }
    }

    @Override
    public void onBusMonitorInfoUpdated(List<BusBean> buses) {
        // Guards against updates arriving before onCreate has found the graph; buses are applied
        // first, then the line is set again from BusManager.
        if (mBusLineGraph != null) {
            mBusLineGraph.updateBuses(buses);
            mBusLineGraph.setBusLine(mBusMan.getSelectedLine());
        }
    }

    private void showCancelOrderDialog() {
        // Dismisses any earlier dialog so repeated back taps never stack dialogs.
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }

        mCancelDialog = new AlertDialog.Builder(this)
                .setTitle("是否取消预约")
                .setMessage("是否取消已预约公交响铃服务？")
                .setPositiveButton("确定", (d, i) -> {
                    // Confirming cancels the booking through the graph and closes the screen only
                    // in the graph's completion callback; the negative button just closes the
                    // dialog.
                    mBusLineGraph.cancelOrderBus(() -> finish());
                })
                .setNegativeButton("取消", (d, i) -> {
                })
                .create();
        mCancelDialog.show();

        // The attributes are copied and changed after show(), once the window exists: the width is
        // 300 dp converted to pixels, and the dialog is centred.
        Window window = mCancelDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = ScreenUtil.dp2px(this, 300.0F);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the marquee notice; onStop stops it, so scrolling runs only while the screen is
        // visible.
        noticeTv.start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no monitor update reaches the graph while it is being released
        // below.
        mBusMan.removeBusMonitorInfoListener(this);
        if (fromYzym) {
            mBusMan.stopMonitor();
        }
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
        if (null != mBusLineGraph)
            mBusLineGraph.onRelease();
        super.onDestroy();
    }

    /**
     * Has a View-click signature and calls onBackPressed, which skips the booking check done by
     * backImg.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void cancelCollection() {

        final KProgressHUD progressHUD1 = ProgressHUD.show(BusLineDetailBrokenLineActivity.this);
        long currentTimeMillis = System.currentTimeMillis();
        String time = String.valueOf(currentTimeMillis / 1000);  // 当前时间戳


        // OkGo is initialised with the application before each request in this class.
        OkGo.getInstance().init(this.getApplication());
        Log.e("lolo", lineInfo.getLineName() + lineInfo.getBeginStation() + lineInfo.getLineCode() + lineInfo.getLineId()
        );
        HttpParams params = new HttpParams();
        // lineId is sent empty; the direction goes in upOrDown as the line's lineId.
        params.put("lineId", "");
        params.put("lineNumber", lineInfo.getLineCode());
        params.put("lineName", lineInfo.getLineName());
        params.put("startingStation", lineInfo.getBeginStation());
        params.put("terminus", lineInfo.getEndStation());
        params.put("upOrDown", lineInfo.getLineId());
        params.put("account", SmartBusApp.getInstance().getUserName());

        OkGo.<String>post(main.ServerSetting.at("http://app.transit.example:9008/hzapp/lineCollection/cancelCollection")) // 请求方式和请求url
                .params(params) // 添加请求参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("lolo", getResources().getString(R.string.requestsuc) + response.body());
                        progressHUD1.dismiss();
                        String str = response.body();
                        JSONObject json1 = null;
                        try {
                            // Building a JSONObject first rejects a body that is not JSON by
                            // throwing JSONException, caught below, before Gson parses it.
                            json1 = new JSONObject(str);

                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                            // Gson turns the body into a map; comparing success through toString
                            // accepts both a boolean true and the string "true".
                            Map<String, Object> map1 = gson.fromJson(str, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            Log.e("lolo", "map1" + map1.get("success"));
                            // A response without a "success" key changes neither onclickstate nor
                            // the icon.
                            if (map1.get("success") != null) {
                                if (map1.get("success").toString().equals("true")) {

                                    Message msg = new Message();
                                    msg.what = 6;
                                    msg.obj = map1.get("msg").toString();
                                    han.sendMessage(msg);
                                } else {

                                    Message msg = new Message();
                                    msg.what = 5;
                                    msg.obj = map1.get("msg").toString();
                                    han.sendMessage(msg);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressHUD1.dismiss();
                        Log.e("lolo", "sssssssss请求失败了");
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

    private void joinCollection() {
        // Same request shape as cancelCollection plus lineType. Success "true" sends message 3 and
        // anything else sends message 4; the HUD is dismissed on success, error and finish.
        final KProgressHUD progressHUD1 = ProgressHUD.show(BusLineDetailBrokenLineActivity.this);
        OkGo.getInstance().init(this.getApplication());

        HttpParams params = new HttpParams();
        params.put("lineId", "");
        params.put("lineNumber", lineInfo.getLineCode());
        params.put("lineName", lineInfo.getLineName());
        params.put("startingStation", lineInfo.getBeginStation());
        params.put("terminus", lineInfo.getEndStation());
        params.put("upOrDown", lineInfo.getLineId());
        params.put("account", SmartBusApp.getInstance().getUserName());
        params.put("lineType", lineType);
        OkGo.<String>post(main.ServerSetting.at("http://app.transit.example:9008/hzapp/lineCollection/joinCollection"))
                .params(params) // 添加请求参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        progressHUD1.dismiss();
                        String result = response.body();
                        JSONObject json0 = null;
                        try {
                            json0 = new JSONObject(result);
                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                            Map<String, Object> map1 = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            Log.e("lolo", "map1" + map1.get("success"));
                            // As in cancelCollection, a missing "success" key leaves the state
                            // unchanged.
                            if (map1.get("success") != null) {
                                if (map1.get("success").toString().equals("true")) {

                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = map1.get("msg").toString();
                                    han.sendMessage(msg);
                                } else {

                                    Message msg = new Message();
                                    msg.what = 4;
                                    msg.obj = map1.get("msg").toString();
                                    han.sendMessage(msg);
                                }
                            }

                            // Runs for every body that parses as JSON, whatever success says, so
                            // the "person_field_sc" count in the "user" preferences goes from 0 to
                            // 1 even on a rejected join.
                            SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                            int person_field_sc = sp.getInt("person_field_sc", 0);
                            sp.edit().putInt("person_field_sc", person_field_sc + 1).apply();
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
     * Fetches every favourite of the current account and marks the star red if any entry matches
     * both lineCode and direction. For example, with lineCode "12" and sxx 1, entries ("12",0) and
     * ("12",1) give a match through the second, so onclickstate becomes "1".
     */
    private void initCollectStation(String lineCode, int sxx) {
        String account = SmartBusApp.getInstance().getUserName();
        OkGo.getInstance().init(this.getApplication());
        HttpParams params = new HttpParams();
        params.put("account", account);
        OkGo.<String>post(main.ServerSetting.at("http://app.transit.example:9008/hzapp/lineCollection/selectByAccount")) // 请求方式和请求url
                .params(params) // 添加请求参数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            CollectBean bean = JSON.parseObject(response.body(), CollectBean.class);
                            // Only code 1 with a non-empty list changes the state; any other reply
                            // leaves onclickstate at "2" and the icon as it was.
                            if (bean.getCode() == 1 && bean.getData().size() > 0) {
                                boolean flag = false;
                                for (CollectBean.DataBean b : bean.getData()) {
                                    LogUtils.d("info-->" + b.getLineNumber() + ";" + b.getUpOrDown());
                                    if (lineCode.equals(b.getLineNumber()) && sxx == b.getUpOrDown()) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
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
                        Log.e("lolo", "sssssssss请求失败了");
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
        noticeTv.stop();
    }
}
