/*
 * Shows the lines that serve one station and keeps each row updated with the nearest approaching
 * vehicle. Startup is a chain of network calls: initAlias looks up a station alias, initLines
 * loads the rows and builds the adapter, and then getBusFirstAndLastTime and getBusTime walk the
 * rows one by one through the shared timeIndex before initAsyncData starts polling. Polling runs
 * in rounds. The first round fetches line and station details for each row (queryBusLine), and
 * later rounds fetch vehicle positions (queryBusList). checkNext counts finished row results in
 * reqFinishNum and posts the next round once that count reaches the row count. onPause and
 * onResume drop and re-post the handler's pending rounds.
 */
package main.smart.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import main.smart.bus.activity.adapter.YzymAdapter;
import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.bean.YzymBean;
import main.smart.bus.util.BusManager;
import main.smart.common.http.DBHandler;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;
import main.utils.base.BaseActivity;
import main.utils.views.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一站一码车辆列表
 */
public class BusYzymActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;

    @BindView(R.id.header)
    Header header;
    
    @BindView(R.id.progress)
    ProgressBar mProgress;

    /**
     * Created in initRecycler. getBusFirstAndLastTime is started one line before initRecycler, so
     * the adapter is expected to exist by the time the replies call notifyItemChanged.
     */
    private YzymAdapter mAdapter;
    /**
     * Shared rows. The adapter's positions, timeIndex and the index parameters of the request
     * methods all refer to positions in this list.
     */
    private final List<YzymBean.DataBean> list=new ArrayList<>();
    private String stationName;     // 车站名称
    /**
     * Taken from the intent. It is sent as stationIndex to the alias lookup and as sxx to the line
     * lookup.
     */
    private String sxx;
    /**
     * Only realStationName is matched against station names in queryBusLine and passed to the
     * detail screen. The request in initLines still sends stationName.
     */
    private String realStationName;     //为了避免 别名的情况出现,第一次开始加载数据的时候就要去判断别名是否存在
    private DBHandler db=new DBHandler();

    /**
     * Created only in initAsyncData. It stays null until the startup chain finishes, so onResume
     * and onPause do nothing before then.
     */
    private Handler mHandler;

    /**
     * Selects what loopAsyncData sends: line details on the first round, vehicle queries on every
     * later round.
     */
    private boolean isFirst=true;       //是否第一次进入

    /**
     * Number of row results received in the current polling round. A nonzero value blocks a new
     * round, and checkNext resets it to 0.
     */
    private int reqFinishNum=0;

    /**
     * Both sequential chains share this index. It is reset to 0 between them and again at the end.
     */
    private int timeIndex;//获取首末班车时间参数，用到的index

    /**
     * Today's date as eight digits (year, month, day). It is computed once in onCreate and reused
     * by every getBusTime request.
     */
    private String queryDate;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bus_yzym;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.stationName=getIntent().getStringExtra("stationName");
        this.sxx=getIntent().getStringExtra("sxx");
        header.setTvTitle(stationName);

        Calendar calendar = Calendar.getInstance();
        // The date is fixed at creation, so a screen left open past midnight still queries the
        // earlier day.
        queryDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());

        // Starts the startup chain. Every later load is triggered from a reply of the previous
        // step.
        initAlias();
    }

    public void back(View view){
        finish();
    }

    @Override
    protected void rightClient() {

    }

    /**
     * 初始化车站别名
     */
    public void initAlias(){
        // Set before the request so that a failed or empty lookup leaves the plain station name in
        // use.
        this.realStationName=stationName;       //默认是车站名称
        mProgress.setVisibility(View.VISIBLE);
        String url = ConstData.constYZYMURL + "import/findImportStation";
        LogUtils.e("一站一码请求: " + url);
        OkGo.<String>get(url)
                .tag(this)
                .params("stationIndex",sxx)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            JSONObject results = json.getJSONObject("result");
                            JSONArray jsonArray = results.getJSONArray("records");
                            // Only the first record is read. An empty array, or a missing
                            // stationAlias key, throws and is caught, which keeps the default
                            // name.
                            JSONObject jo = jsonArray.getJSONObject(0);
                            String alias = jo.getString("stationAlias"); //得到车站别名
                            Log.d("lllllllll","stationAlias="+alias);
                            if(!TextUtils.isEmpty(alias)){
                                BusYzymActivity.this.realStationName=alias; //修改真实车站名称
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // initLines is called on both success and error, so the line list loads
                        // whether or not the alias lookup worked.
                        initLines();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                        }
                        initLines();
                    }
                });
    }



    /**
     * 初始化线路列表
     */
    public void initLines(){
        mProgress.setVisibility(View.VISIBLE);
        String url = ConstData.constYZYMURL + "line/getLineByCode";
        LogUtils.e("一站一码请求: " + url);
        OkGo.<String>get(url)
                .tag(this)
                .params("stationName",stationName)
                .params("sxx",sxx)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // initAlias shows the spinner without hiding it, and this reply (or the
                        // error path) is what hides it.
                        mProgress.setVisibility(View.GONE);
                        try {
                            // A malformed body or a null result from parsing raises an exception
                            // that the catch turns into a toast.
                            YzymBean entity = JSON.parseObject(response.body(), YzymBean.class);
                            if (entity.isSuccess()) {
                                // Clearing first keeps a repeated call from duplicating rows.
                                list.clear();
                                if(entity.getResult()!=null){
                                    list.addAll(entity.getResult());
                                    // The timing chain, and through it polling, starts only when
                                    // the result is non-null. A null result shows an empty list
                                    // and never polls.
                                    getBusFirstAndLastTime();
                                }
                                initRecycler();
                            }else{
                                Toast.makeText(getApplicationContext(),entity.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgress.setVisibility(View.GONE);
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                            Toast.makeText(getApplicationContext(),response.getException().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 初始化列表
     */
    private void initRecycler(){
        // lineBean is filled by the first polling round. A tap before that shows a toast and opens
        // nothing.
        mAdapter = new YzymAdapter(this,list,(view, position) -> {
            LineBean lineBean=list.get(position).getLineBean();
            if(lineBean==null){
                Toast.makeText(getApplicationContext(), "数据还未准备好 请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            //点击打开线路详情页并加入线路历史记录
            BusManager.getInstance().saveBusLineToHistory(lineBean);
            BusManager.getInstance().setSelectedLine(lineBean);
            // The alias-resolved name is handed on so the detail screen can find the station by
            // the name that matched the line data.
            startActivity(new Intent(this, BusLineDetailActivity.class).putExtra("stationName",realStationName));
        }); //设置适配器
        rv_recycler.setLayoutManager(new LinearLayoutManager(this));
        rv_recycler.setAdapter(mAdapter);
    }

    /**
     * 开启异步持续加载数据
     */
    private void initAsyncData(){
        // With no rows no handler is created, so polling never runs, even after onResume.
        if(list.isEmpty()) return;
        mHandler=new Handler();
        // The first round is queued at once on the handler, which is bound to the thread that
        // creates it.
        mHandler.post(() -> loopAsyncData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mHandler!=null){
            // Pending posts are removed first so that resuming cannot leave two loops scheduled.
            // The new round starts after 2000 ms.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() -> loopAsyncData(), 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mHandler!=null){
            // Dropping every pending post stops further rounds from starting while the screen is
            // paused.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 循环加载车辆数据
     */
    private void loopAsyncData(){
        // With 3 rows and 2 replies in, reqFinishNum is 2, so a post from onResume returns here,
        // and the 6-second post from checkNext starts the next round instead.
        if(reqFinishNum!=0) return;     //如果上一波还有未执行的则等待
        if(isFirst){
            // Flipped before sending, so details are requested only once. A row whose details
            // failed is later counted through the curSiteIndex guard in queryBusList.
            isFirst=false;
            for(int i=0;i<list.size();i++){
                queryBusLine(i);
            }
        }else{
            for(int i=0;i<list.size();i++){
                queryBusList(i);
            }
        }
    }

    /**
     * 获取首末班车时间
     */
    private void getBusFirstAndLastTime() {
        String url = ConstData.goURL + "/GetXL/RunInfo";
        // Rows are visited one at a time through timeIndex. Each reply, success or failure,
        // advances the index and calls again, so requests run in sequence. Past the end, timeIndex
        // goes back to 0 and getBusTime takes over. With an empty list this jumps straight there.
        if(timeIndex <= list.size()-1) {
            // The row is captured per request, so each callback writes into the row it asked
            // about.
            YzymBean.DataBean bean =list.get(timeIndex);
            OkGo.<String>get(url).tag(this)
                    .params("xl", bean.getLineCode())
                    .params("sxx", bean.getSxx())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A missing RunTime key throws JSONException and the row is
                                // skipped. A value shaped like A---B sets the begin time to A and
                                // the end time to B.
                                String RunTime = jsonObject.getString("RunTime");
                                if (!RunTime.isEmpty()){
                                    String[] split = RunTime.split("---");
                                    bean.setBeginTime(split[0]);
                                    bean.setEndTime(split[1]);
                                }
                                LogUtils.e("首末班信息==== 下标="+timeIndex+ "开始时间=" + bean.getBeginTime() + "末班时间:" + bean.getEndTime());

                                // The next request is issued from inside this reply, so only one
                                // RunInfo request is in flight at a time.
                                timeIndex++;
                                getBusFirstAndLastTime();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                timeIndex++;
                                getBusFirstAndLastTime();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            timeIndex++;
                            getBusFirstAndLastTime();
                        }
                    });
        }else{
            // Reset so that getBusTime walks the rows from the start.
            timeIndex=0;
            getBusTime();
        }
    }
    /**
     * 查询班次运营状态
     */
    private void getBusTime(){
        String url=ConstData.goURL + "/getLineBusTimeList";
        if(timeIndex <= list.size()-1){
            YzymBean.DataBean bean = list.get(timeIndex);
            OkGo.<String>get(url)
                    .tag(this)
                    .params("lineCode", bean.getLineCode())
                    .params("queryDate", queryDate)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is not parsed. Any non-empty reply marks the row as
                            // operating (1) and an empty one as not (0).
                            bean.setIsOperation(!response.body().isEmpty()?1:0);
                            // Notified before timeIndex is advanced, so the row that was just
                            // updated is the one redrawn.
                            mAdapter.notifyItemChanged(timeIndex);
                            timeIndex++;
                            getBusTime();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            timeIndex++;
                            getBusTime();
                        }
                    });
        }else{
            // The index is not used again after this, and polling takes over from initAsyncData.
            timeIndex=0;
            LogUtils.e("循环结束下标=" + timeIndex);
            initAsyncData();
        }
    }

    /**
     * 查询线路及站点详情
     */
    private void queryBusLine(int index){
        String url= ConstData.constDataURL + "!getLineStation.shtml";

        LogUtils.e("一站一码查线路: " + url+"?lineCode="+list.get(index).getLineCode());
        OkGo.<String>post(url)
                .tag(this)
                .params("lineCode",list.get(index).getLineCode())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("llllllll222",response.body());
                        try{
                            // The reply carries the directions in lineList and every station of
                            // both directions in stationList.
                            JSONObject jobj=new JSONObject(response.body());
                            JSONArray lineArr=jobj.getJSONArray("lineList");
                            JSONArray stationArr=jobj.getJSONArray("stationList");

                            YzymBean.DataBean bean = list.get(index);
                            int curCityCode= CityManager.getInstance().getCurrentCityCode();

                            List<StationBean> upStationList=new ArrayList<>();
                            List<StationBean> downStationList=new ArrayList<>();
                            List<Float> upDisList=new ArrayList<>();
                            List<Float> downDisList=new ArrayList<>();

                            // Stations are split by their own sxx. A value of "0" goes to the up
                            // list and any other value to the down list, each paired with its
                            // staDis distance, in reply order.
                            for(int i=0;i<stationArr.length();i++){
                                JSONObject item=stationArr.getJSONObject(i);
                                StationBean station=new StationBean();
                                station.setMiddleMark(item.getInt("middleMark"));
                                station.setStationOrder(item.getInt("stationOrder"));
                                station.setDis(item.getString("staDis"));
                                station.setStationName(item.get("stationName").toString());
                                // The station records reuse fields: area holds the current city
                                // code, state holds the row's line code, and id holds the
                                // direction string.
                                station.setArea(curCityCode);
                                station.setLng(Double.parseDouble(item.get("lon").toString()));
                                station.setLat(Double.parseDouble(item.get("lat").toString()));
                                station.setState(bean.getLineCode());
                                station.setId(item.get("sxx").toString());

                                if(item.get("sxx").toString().equals("0")){
                                    upStationList.add(station);
                                    upDisList.add(Float.parseFloat(station.getDis()));
                                }else{
                                    downStationList.add(station);
                                    downDisList.add(Float.parseFloat(station.getDis()));
                                }
                            }

                            // One LineBean is built per lineList entry. The entry's direction
                            // picks which station list is serialized with CharUtil.objectToByte
                            // and which distance array is attached.
                            for(int j=0;j<lineArr.length();j++){
                                JSONObject item=lineArr.getJSONObject(j);
                                LineBean lineBean = new LineBean();
                                lineBean.setLineType(bean.getLineType());
                                lineBean.setLineId(item.getInt("sxx"));
                                lineBean.setLineCode(item.getString("lineCode"));
                                lineBean.setLineName(item.getString("lineName"));
                                // The gid is the current time in milliseconds as text.
                                lineBean.setGid(Long.toString(new Date().getTime()));
                                lineBean.setBeginStation(item.get("beginStation").toString());
                                lineBean.setEndStation( item.get("endStation").toString());
                                lineBean.setCityCode( curCityCode);
                                List<StationBean> curStationList;
                                if(item.get("sxx").toString().equals("0")){
                                    curStationList=upStationList;
                                    lineBean.setStationSerial(CharUtil.objectToByte(upStationList.toArray()));
                                    lineBean.setStationDistances(upDisList.toArray(new Float[upDisList.size()]));
                                }else{
                                    curStationList=downStationList;
                                    lineBean.setStationSerial(CharUtil.objectToByte(downStationList.toArray()));
                                    lineBean.setStationDistances(downDisList.toArray(new Float[downDisList.size()]));
                                }

                                // A line is stored locally only when getLocalLine finds none, so a
                                // line that is already stored keeps its old station data.
                                List<LineBean> localLines=BusManager.getInstance().getLocalLine(lineBean);
                                if(localLines.size() ==0){
                                    //未曾存储
                                    BusManager.getInstance().saveBusLine(lineBean);
                                    Log.d("-----线路站点存入本地--------","存储");
                                }

                                // Only the direction whose sxx (parsed as an int) equals the row's
                                // sxx is attached to the row, so "0" matches a lineId of 0.
                                if (lineBean.getLineId() == Integer.parseInt(bean.getSxx())) {
                                    //找到当前的行车方向，初始化站点信息
                                    bean.setLineBean(lineBean);
                                    bean.setBeginTime("");
                                    bean.setBeginTime("");
                                    // The row's station index is the position of the first station
                                    // named realStationName. For stations A, B, C and the name B,
                                    // it is 1. If no name matches, the previous value stays and
                                    // queryBusList skips the row.
                                    for (int k = 0; k < curStationList.size(); k++) {
                                        if (TextUtils.equals(curStationList.get(k).getStationName(), realStationName)) {
                                            bean.setCurSiteIndex(k);
                                            break;
                                        }
                                    }

                                    // The vehicle query is sent right away, and its reply calls
                                    // checkNext for this row. That is why this success path does
                                    // not count the row itself.
                                    queryBusList(index);
                                }

                            }
                        }catch (JSONException ex){
                            ex.printStackTrace();
                            // Counted here only when no vehicle request was sent for the row.
                            if(list.get(index).getLineBean()==null) checkNext();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed details request still counts as the row's result for the round.
                        checkNext();
                    }
                });
    }

    /**
     * 查询线路下的运行车辆
     * @param index 线路下标
     */
    private void queryBusList(int index){
        // The first station, index 0, is also treated as not ready by this check. The row still
        // counts toward the round, so polling goes on for the others.
        if(list.get(index).getCurSiteIndex()<=0) { checkNext(); return; }    //该站尚未拿到线路信息
        // The vehicle list is fetched from goURL itself, with no path added.
        String url=ConstData.goURL;
        LogUtils.e("一站一码查车辆: " + url+"?lineCode="+list.get(index).getLineCode()+"&sxx="+list.get(index).getSxx());
        OkGo.<String>get(url)
                .tag(this)
                .params("lineCode",list.get(index).getLineCode())
                .params("sxx",list.get(index).getSxx())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("llllllll333",response.body());

                        YzymBean.DataBean dataBean = list.get(index);

                        // findNextBus returns the closest qualifying vehicle. When none qualifies,
                        // only the name is reset to empty and the distance field keeps its last
                        // value.
                        BusBean nextBusInfo = findNextBus(index, response);
                        if(nextBusInfo==null){
                            dataBean.setNextBusName("");
                        }else{
                            dataBean.setNextBusName(nextBusInfo.getBusCode());
                            dataBean.setNextBusDis(nextBusInfo.getLeftStation());
                        }
                        // Redraws just this row, then reports the row as finished for the round.
                        mAdapter.notifyItemChanged(index);
                        checkNext();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        checkNext();
                    }
                });
    }

    /**
     * Each row result adds one. With 4 rows the fourth call resets the count to 0 and schedules
     * the next round 6000 ms later.
     */
    private void checkNext(){
        reqFinishNum++;
        if(reqFinishNum>=list.size()){
            reqFinishNum=0;

            // mHandler is non-null here because line and vehicle requests only come from
            // loopAsyncData, and that only runs after initAsyncData has created the handler.
            mHandler.postDelayed(() -> {
                loopAsyncData();
            },6000);
        }
    }

    /**
     * 查找下一班车信息
     * @param index
     * @param response
     * @return 下班车可实例化则有，为空则无
     */
    private BusBean findNextBus(int index, Response<String> response){
        // A row without line details has no station count to check against, so it has no next
        // vehicle.
        if(list.get(index).getLineBean()==null) return null;
        try {
            // The reply is a JSON array of vehicles, each with passStation, sxx and busCode.
            JSONArray resArr = new JSONArray(response.body());

            YzymBean.DataBean bean=list.get(index);
            LineBean lineBean=bean.getLineBean();

            String nextBusCode = "";
            int minDiff = Integer.MAX_VALUE;  //初始化差值为系统最大值
            for(int j=0;j<resArr.length();j++){
                JSONObject item=resArr.getJSONObject(j);
                int nextIndex=item.getInt("passStation") ;   //上行车辆已到达站索引
                //sxx符合 && 已到达站索引不超过站点数
                if(TextUtils.equals(item.getString("sxx"),bean.getSxx()) && nextIndex<=lineBean.getStations().size()){
                    int tempDiff = 0;
                    // Up direction: a vehicle whose passStation is above the row's station index
                    // has passed and is skipped. With index 5, passStation 3 gives 3 stops and
                    // passStation 5 gives 1.
                    if(TextUtils.equals(bean.getSxx(), "0")){
                        //已过当前站的车辆跳过
                        if (nextIndex > bean.getCurSiteIndex()) {
                            continue;
                        }
                        tempDiff =  bean.getCurSiteIndex() - nextIndex + 1;
                    }else{
                        // Down direction: passStation is first reduced by one and kept only if it
                        // is above the row's index. With index 5, passStation 8 becomes 7 and
                        // gives 2, while passStation 6 becomes 5 and is skipped.
                        nextIndex--;    //下行车辆站索引 == 下行停车索引-1
                        if (nextIndex <= bean.getCurSiteIndex()) {
                            continue;
                        }
                        tempDiff = nextIndex - bean.getCurSiteIndex();
                    }
                    // The strict comparison keeps the earliest vehicle in the reply when two are
                    // tied.
                    if(tempDiff < minDiff){
                        nextBusCode = item.getString("busCode");
                        minDiff = tempDiff;
                    }
                }
            }
            // No qualifying vehicle leaves the code empty, and the method returns null.
            if(TextUtils.isEmpty(nextBusCode)) return null;
            else{
                BusBean result=new BusBean();
                // leftStation carries the stop count computed above, which the caller stores as
                // the row's distance.
                result.setLeftStation(minDiff);
                result.setBusCode(nextBusCode);
                return result;
            }
        } catch (JSONException e) {
            // A parse failure falls through to null, so the row shows no next vehicle for that
            // round.
            e.printStackTrace();
        }
        return null;
    }
}
