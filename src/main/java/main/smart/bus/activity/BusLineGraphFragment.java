/*
 * Shows the selected bus line as a station graph, keeps it in step with live bus positions, and
 * fills a header with the line's first and last stations plus an advertising banner. The fragment
 * registers with the shared BusManager as a bus-monitor listener, and each update pushes the bus
 * list and the selected line into the BusLineView. A worker thread reads the selected line, loads
 * run info and timetable rows through DBHandler and BusManager, then posts a Message to the han
 * handler, which sets the header text or shows a toast when no rows come back. onAttach must run
 * before onCreateView, because onCreateView posts to the host activity's handler taken there.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.hysoft.smartbushz.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import main.other.bean.BusBannerBean;
import main.sheet.MainActivity;
import main.smart.activity.TimeTableActivity;
import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.util.BusLineRefresh;
import main.smart.bus.util.BusManager;
import main.smart.bus.util.BusMonitor;
import main.smart.bus.view.BusLineView;
import main.smart.common.http.DBHandler;
import main.smart.common.util.ConstData;
import main.utils.dialog.ProgressHUD;
import main.utils.utils.GlideImageLoader;

public class BusLineGraphFragment extends Fragment implements BusMonitor.BusMonitorInfoListener, BusLineView.OnBusStationClickListener, BusLineRefresh {

    /**
     * Shared singleton that holds the selected line and the listener list that the constructors
     * and onCreateView add to and onDestroy removes from.
     */
    private BusManager mBusMan = BusManager.getInstance();
    private BusLineView mBusLineGraph;
    private BusLineDetailActivity mActivity;
    private LineBean mBusLine;
    private List<BusBean> mBusList;
    private Context mContext;
    private Handler mHandler;
    /**
     * Both indices start at -1 and only refreshData writes them, setting both back to -1, so
     * setBusLineAndOnOff receives -1 for each here.
     */
    private int mGetOffStation = -1;
    private int mGetOnStation = -1;
    private LinearLayout  same_station,  timetable;
    private TextView mFirstStation, mEndStation;
    private String firstStation,endStation,runText;
    private  LineBean line;
    /**
     * Set in onCreateView before the worker starts; the worker reads its line code for the
     * run-info request.
     */
    private LineBean lineInfo;
    String TAG = "BUS_fragment";
    private Banner banner;
    /**
     * Created on the first banner click and reused for later clicks.
     */
    Intent intent;
    private Button clickBtn;

    /**
     * Registers before any view exists; onBusMonitorInfoUpdated checks mBusLineGraph for null, so
     * updates that arrive before onCreateView are dropped.
     */
    public BusLineGraphFragment() {
        mBusMan.addBusMonitorInfoListener(this);
    }

    /**
     * The double argument is not read; this constructor registers exactly like the no-argument
     * one.
     */
    public BusLineGraphFragment(double v) {
        mBusMan.addBusMonitorInfoListener(this);
    }

    public BusLineView getLineDetailGraphView(){
        return mBusLineGraph;
    }

    /**
     * Lets another component replace the view that onCreateView looked up.
     */
    public void setLineDetailGraphView(BusLineView view){
        mBusLineGraph = view;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Any exception from inflation through posting the message is printed and swallowed, and
        // the method carries on to the click listeners below.
        try {
            mContext = getActivity();
            view = inflater.inflate(R.layout.bus_line_graph, container, false);
            mBusLineGraph = view.findViewById(R.id.bus_line_graph);
            // Draws the line before any live data arrives, using the two station index fields.
            mBusLineGraph.setBusLineAndOnOff(mBusMan.getSelectedLine(), mGetOnStation, mGetOffStation);
            mBusLineGraph.setOnBusStationClickListener(this);
            mFirstStation = view.findViewById(R.id.FirstStation);
            mEndStation = view.findViewById(R.id.EndStation);
            same_station = view.findViewById(R.id.same_station);
            timetable = view.findViewById(R.id.timetable);
            banner = view.findViewById(R.id.banner);
            getBanner();
            clickBtn = view.findViewById(R.id.bus_line_but);
            // Must be assigned before the worker starts at the thread launch below, because the
            // worker reads lineInfo's line code.
            lineInfo = mBusMan.getSelectedLine();
            line = mBusMan.getSelectedLine();
            clickBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Opens MainActivity with clickflag set to "qrcode" and finishes the host
                    // activity.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("clickflag","qrcode");
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            Thread t = new Thread(run);
            t.start();

            // Hands the graph view to the host activity's handler with what set to 1; mHandler
            // comes from onAttach.
            Message m = new Message();
            m.what = 1;
            m.obj = mBusLineGraph;
            mHandler.sendMessage(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
        same_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), TimeTableActivity.class);
                startActivity(intent);
            }
        });
        timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), BusLineDetailGraphActivity.class);
                startActivity(intent);
            }
        });

        mBusMan.addBusMonitorInfoListener(this);
        // Resets three shared static ConstData values each time the view is created.
        ConstData.onBus = 0;
        ConstData.upBus = 0;
        ConstData.BusCode = "";
        return  view;
    }

    @Override
    public void onBusMonitorInfoUpdated(List<BusBean> list) {
        if (mBusLineGraph != null) {
            mBusList = list;
            mBusLineGraph.updateBuses(list);
            mBusLineGraph.setBusLine(mBusMan.getSelectedLine());
        }
    }

    @Override
    public void onBusStationClick(View view, int lineId, int stationId, int direction) {
    }

    @Override
    public void refreshData() {
        mGetOnStation = -1;
        mGetOffStation =-1;
        Thread t = new Thread(run);

        t.start();
        if (mBusLineGraph != null) {
            mBusLineGraph.setBusLine(mBusMan.getSelectedLine());
            mBusLineGraph.requestLayout();
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the worker's results reach the TextViews on that thread and not on the worker.
     */
    Handler han = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch(msg.what)
            {
                // Cases 0 and 1 both only put the firstStation and endStation strings from the
                // bundle into the two header TextViews.
                case 0:
                    Bundle b = msg.getData();
                    String firstS = b.getString("firstStation");
                    String endS = b.getString("endStation");
                    String firstStime = b.getString("firstTime");
                    String endtime = b.getString("endTime");
                    mFirstStation.setText(firstS);
                    mEndStation.setText(endS);
                    break;
                case 1:
                    Bundle b1 = msg.getData();
                    String firstS1 = b1.getString("firstStation");
                    String endS1 = b1.getString("endStation");
                    String firstStime1 = b1.getString("firstTime");
                    String endtime1 = b1.getString("endTime");
                    mFirstStation.setText(firstS1);
                    mEndStation.setText(endS1);
                    break;
                // Posted by the worker when BusManager returns no timetable rows for the line.
                case 2:
                    Toast.makeText(mContext, "无车辆信息返回", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
    /**
     * Used as the Runnable for new Thread(run), so each wrapper thread calls this run method; it
     * waits 200 ms first, and an interruption is only printed before it continues.
     */
    Thread run = new Thread() {
        @Override
        public void run() {
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The branch is picked by getLineId(): 0 or 1, the same value also passed to
            // getRunTime and as the Sxx string; any other value posts nothing and leaves the
            // header unchanged.
            LineBean selectedLine = mBusMan.getSelectedLine();
            int lineId = selectedLine.getLineId();
            BusTime busTime = new BusTime();
            DBHandler dbHandler = new DBHandler();

            if (lineId == 0) {
                // Fetches run info for the line code from the RunInfo endpoint; in this branch it
                // is sent under the firstTime key.
                runText = dbHandler.getRunTime(ConstData.goURL+"/GetXL/RunInfo", lineInfo.getLineCode(), 0);
                String firstS = selectedLine.getBeginStation();

                String endS = selectedLine.getEndStation();
                busTime.setLineCode(selectedLine.getLineCode());
                busTime.setSxx("0");
                List<BusTime> busTimes = mBusMan.getBusTime(busTime);
                Log.e("list", "---------xianlu-----"+selectedLine.getLineCode());
                for (int i = 0; i < busTimes.size(); i++) {
                    Log.e("list", "---------1-----"+busTimes.get(i).getBeginTime());
                    Log.e("list", "---------2-----"+busTimes.get(i).getEndTime());
                }
                // Only the first timetable row is used; its times are split as two-character hour
                // and two-character minute, so a time shorter than four characters throws on the
                // worker thread.
                if (busTimes.size()!=0){
                    String firstStime =  busTimes.get(0).getBeginTime();
                    String endtime =   busTimes.get(0).getEndTime();
                    Log.e("list", "---------28-----"+endtime);
                    firstStime.substring(0, 2);
                    firstStime.substring(2, 4);
                    firstStime =   endtime.substring(0, 2) + ":" + endtime.substring(2, 4);
                    Log.e("list", "---------28-----"+firstStime);
                    // Builds the what-0 message carrying the station names and the run-info text.
                    android.os.Message m = new android.os.Message();
                    m.what = 0;
                    Bundle b = new Bundle();
                    b.putString("firstStation", firstS);
                    b.putString("endStation", endS);
                    b.putString("firstTime", runText);
                    m.setData(b);
                    han.sendMessage(m);
                }else{
                    han.sendEmptyMessage(2);
                }
            } else if (lineId == 1) {
                runText = dbHandler.getRunTime(ConstData.goURL+"/GetXL/RunInfo", lineInfo.getLineCode(),1);
                // This branch stores the station names in the fields rather than in locals before
                // sending them.
                firstStation = selectedLine.getBeginStation();
                endStation = selectedLine.getEndStation();
                busTime.setLineCode(selectedLine.getLineCode());
                busTime.setSxx("1");
                List<BusTime> busTimes = mBusMan.getBusTime(busTime);
                if (busTimes.size()!=0) {
                    String firstStime = busTimes.get(0).getBeginTime();
                    String endtime = busTimes.get(0).getEndTime();
                    // For example, a begin time of "0630" becomes "06:30" and an end time of
                    // "2200" becomes "22:00".
                    firstStime = firstStime.substring(0, 2) + ":" + firstStime.substring(2, 4);
                    endtime = endtime.substring(0, 2) + ":" + endtime.substring(2, 4);
                    android.os.Message m = new android.os.Message();
                    m.what = 1;
                    Bundle b = new Bundle();
                    b.putString("firstStation", firstStation);
                    b.putString("endStation", endStation);
                    b.putString("firstTime", firstStime);
                    b.putString("endTime", endtime);
                    m.setData(b);
                    han.sendMessage(m);
                }else{
                    han.sendEmptyMessage(2);
                }
            }
        }

    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the host to BusLineDetailActivity, so attaching to any other Activity throws
        // ClassCastException; its handler is kept for onCreateView.
        mActivity = (BusLineDetailActivity) activity;
        mHandler = mActivity.getHandler();
    }

    @Override
    public void onDestroy() {
        // Unregisters so BusManager stops calling into the destroyed fragment.
        mBusMan.removeBusMonitorInfoListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBusLineGraph != null) {
            // Redraws with the last list cached by onBusMonitorInfoUpdated, which is still null if
            // no update has arrived yet.
            mBusLineGraph.updateBuses(mBusList);
            mBusLineGraph.setBusLine(mBusMan.getSelectedLine());
        }
    }

    /**
     * Cleared on each successful banner reply and then given the one picture that setBanner adds.
     */
    List<String> bannerList = new ArrayList<>();

    private void getBanner() {
        // The progress HUD is shown while the request runs and is dismissed in onSuccess, onError
        // and onFinish.
        final KProgressHUD progressHUD = ProgressHUD.show(getActivity());
        // Initialises OkGo with the application on every banner request.
        OkGo.getInstance().init(getActivity().getApplication());

        OkGo.<String>get(main.ServerSetting.at("http://ads.transit.example:9008/hzapp/push/advertisingContent/getRandomAdvertising"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The screen may have been left before the reply came.
                        if (!isAdded()) return;
                        Log.e("banner", getResources().getString(R.string.requestsuc) + response.body());
                        progressHUD.dismiss();
                        // The body is parsed with fastjson; code 1 sends the data to setBanner,
                        // and any other code shows the server's msg as a toast.
                        BusBannerBean bsuBannerBean = JSON.parseObject(response.body(), BusBannerBean.class);
                        bannerList.clear();
                        // When the early return above skips the dismiss, onFinish still closes the
                        // HUD.
                        if (1 == bsuBannerBean.getCode()) {
                            setBanner(bsuBannerBean.getData());
                        } else {
                            Toast.makeText(getActivity(), "" + bsuBannerBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressHUD.dismiss();
                        Log.e("banner", "sssssssss请求失败了");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressHUD.dismiss();
                        Log.e("banner", "请求结束了");
                    }
                });
    }

    private void setBanner(final BusBannerBean.DataBean data) {
        // A single advertising item is shown, so its picture text becomes the only banner image.
        bannerList.add(data.getPicturesTexts());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerList);
        // The position is not read, since the banner holds one item; the click opens
        // HelpWebActivity with the URL and title only when the connection address is not empty.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String connectionAddress = data.getConnectionAddress();
                if (!TextUtils.isEmpty(connectionAddress)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", connectionAddress);
                    bundle.putString("title", data.getTitle());
                    if (intent == null) {
                        intent = new Intent();
                    }
                    // Reusing the intent means putExtras overwrites the URL and title keys from
                    // the previous click.
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), HelpWebActivity.class);
                    startActivity(intent);
                }
            }
        });
        //设置轮播时间
        banner.setDelayTime(6000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
