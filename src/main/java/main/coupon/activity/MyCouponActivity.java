/*
 * Shows the logged-in user's remaining coupons in a pull-to-refresh list fetched from a coupon
 * query endpoint with OkGo. refreshData posts the account, parses the reply into CouponBean, puts
 * a zero-quantity scene-2 entry named 免费乘车券 first when no entry of that name came back, and
 * refills dataBeanList, which the adapter reads. For scene-3 coupons it works out the seconds
 * until disValidTime and starts a one-second Timer. Each tick posts message 100 to a main-thread
 * Handler, which counts secondsLeft down, formats timeDifference and redraws the list, so convert
 * can show the countdown on scene-3 buttons. Button taps go by scene to the card charge screen,
 * the web shop or the short ride screen.
 */
package main.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.hysoft.smartbushz.R;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import main.ServerSetting;
import main.Charge.ActivityCardCharge;
import main.coupon.bean.CouponBean;
import main.login.LoginActivity;
import main.sheet.ShortYunActivity;
import main.smart.common.util.ConstData;
import main.utils.base.BaseActivity;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.Header;

public class MyCouponActivity extends BaseActivity {

    /**
     * Seconds left on the scene-3 countdown. refreshData also reads a non-zero value here as a
     * sign that a timer was started earlier and has to be cancelled first.
     */
    long secondsLeft;
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rl_no_coupon)
    RelativeLayout rlNoCoupon;
    BaseRecyclerAdapter<CouponBean.DataBean> mAdapter;
    CouponBean couponBean = new CouponBean();
    String userName;
    List<CouponBean.DataBean> dataBeanList = new ArrayList<>();
    Timer timer;
    /**
     * Countdown text for scene-3 buttons. Empty means no countdown is running and the button can
     * be used.
     */
    String timeDifference = "";
    /**
     * Built during activity construction on the main thread, so ticks posted from the Timer's
     * thread are handled where views may be changed.
     */
    Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // Decrements first, then splits the value. For example, 125 becomes 124, shown as
                // 2分4秒. If the end time had already passed, the value starts negative, and Java's
                // truncating division makes both parts zero or negative, so the first tick clears
                // the text and stops the timer.
                secondsLeft--;
                long minutes = secondsLeft / 60;
                long seconds = secondsLeft % 60;
                timeDifference = minutes + "分" + seconds + "秒";
                if (minutes <= 0 && seconds <= 0) {
                    timeDifference = "";
                    timer.cancel();
                }
                // Redraws every row so that convert picks up the new timeDifference.
                mAdapter.notifyDataSetChanged();

            }
        }
    };

    @Override
    protected void rightClient() {
        // The header's right button (使用记录) opens the usage-record page, with the stored user name
        // appended to the base URL.
        Intent intent = new Intent(this, WebShopH5Activity.class);
        intent.putExtra("url", ConstData.h5CouponUsageRecord + userName);
        startActivity(intent);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        header.setTvRight("使用记录");
        userName = SharePreferencesUtils.getString(this, "userName", "");
        // With no stored user name, login is started and the activity finishes. The rest of
        // onCreate still runs, so one request goes out with an empty account.
        if ("".equals(userName)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        LinearLayoutManager mRecyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mRecyclerLayoutManager);
        // dataBeanList is refilled in place rather than replaced, and refreshData then calls
        // notifyDataSetChanged.
        mAdapter = new BaseRecyclerAdapter<CouponBean.DataBean>(MyCouponActivity.this,
                R.layout.item_my_coupon, dataBeanList) {
            @Override
            public void convert(BaseViewHolder holder, CouponBean.DataBean dataBean) {
                // Scene 3 marks a personal-only coupon in the title.
                if (3 == dataBean.getScene()) {
                    holder.setText(R.id.tv_coupon_name, dataBean.getGoodsName() + "(仅个人使用)");
                } else {
                    holder.setText(R.id.tv_coupon_name, dataBean.getGoodsName());
                }
                holder.setText(R.id.tv_coupon_num, dataBean.getQuantity() + "张");
                Glide.with(holder.itemView).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.imageView));
                // The button text and color are reset to defaults before the scene branches
                // because row views are reused. The branches below override the text, color or
                // listener where they need to.
                holder.setText(R.id.bt_to_use, getResources().getString(R.string.to_use1));
                holder.setTextColor(R.id.bt_to_use, getResources().getColor(R.color.Blue));
                if (1 == dataBean.getScene()) {
                    LogUtils.e("走了1");
                    // Scene 1 opens the card charge screen and passes the whole coupon bean as an
                    // extra.
                    holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("1111111");
                            Intent intent = new Intent(MyCouponActivity.this, ActivityCardCharge.class);
                            intent.putExtra("dataBean", dataBean);
                            startActivity(intent);
                        }
                    });
                } else if (2 == dataBean.getScene()) {
                    LogUtils.e("走了2");
                    // A zero-quantity scene-2 row, such as the placeholder added in refreshData,
                    // offers conversion instead. WebShopH5Activity gets no url extra here, so it
                    // falls back to the shop page for the stored user.
                    if (dataBean.getQuantity() == 0) {
                        holder.setText(R.id.bt_to_use, getResources().getString(R.string.to_convert));
                        holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.e("2222222");
                                Intent intent = new Intent(MyCouponActivity.this, WebShopH5Activity.class);
                                intent.putExtra("tag", "useBusCoupon");
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.setText(R.id.bt_to_use, getResources().getString(R.string.to_use1));
                        holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.e("2222222");
                                Intent intent = new Intent(MyCouponActivity.this, ShortYunActivity.class);
                                intent.putExtra("tag", "useBusCoupon");
                                startActivity(intent);
                            }
                        });
                    }
                } else if (3 == dataBean.getScene()) {
                    LogUtils.e("走了3");
                    if (!"".equals(timeDifference)) {
                        // 倒计时未结束，按钮显示剩余时间且不可用
                        holder.setText(R.id.bt_to_use, timeDifference);
                        holder.setTextColor(R.id.bt_to_use, getResources().getColor(R.color.color_me_title));
                        // The empty listener replaces any handler left on a reused view, so taps
                        // do nothing while the countdown runs.
                        holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        holder.setText(R.id.bt_to_use, getResources().getString(R.string.to_use1));
                        holder.setTextColor(R.id.bt_to_use, getResources().getColor(R.color.Blue));
                        holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.e("2222222");
                                Intent intent = new Intent(MyCouponActivity.this, ShortYunActivity.class);
                                intent.putExtra("tag", "useCoupon");
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Any scene other than 1, 2 or 3 only shows a not-yet-open warning.
                    holder.setOnClickListener(R.id.bt_to_use, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipDialog.show("开发中，暂未开放", WaitDialog.TYPE.WARNING);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
        // Initial load. A swipe below repeats the same request.
        refreshData();
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only after a scene-3 coupon was parsed. Cancelling it stops further tick
        // messages to the handler.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Posts {account, onlyCoupon: 0} as JSON with the request tagged by this activity. The refresh
     * spinner is turned on before sending and turned off in both callbacks.
     */
    private void refreshData() {
        //用户账号
        Map<String, Object> map = new HashMap<>();
        map.put("account", userName);
        map.put("onlyCoupon", 0);
        srl.setRefreshing(true);
        OkGo.<String>post(ServerSetting.at("http://coupon-api.example:9008/hzapp/asset/userRec/queryRemainCoupon"))
                .tag(this)
                .upJson(JSON.toJSONString(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        if (srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        couponBean = JSON.parseObject(response.body(), CouponBean.class);
                        LogUtils.e(couponBean);
                        // Code 1 means success. Any other code shows the empty view and the
                        // server's msg instead of the list.
                        if (couponBean.getCode() == 1) {
                            // Each scene-3 entry restarts the countdown from its own validity
                            // time, so the last such entry in the list sets the starting value.
                            for (int i = 0; i < couponBean.getData().size(); i++) {
                                if (couponBean.getData().get(i).getScene() == 3) {
                                    String endString = couponBean.getData().get(i).getDisValidTime();

                                    SimpleDateFormat simpleDatemfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // Formatting the current time and parsing it back with the
                                    // same pattern drops milliseconds, so the difference comes out
                                    // in whole seconds. For example, an end time 90 seconds ahead
                                    // gives l = 90, shown as 1分29秒 after the first tick.
                                    String nowString = simpleDatemfs.format(Calendar.getInstance().getTime());
                                    Date s1 = null;
                                    try {
                                        s1 = simpleDatemfs.parse(nowString);

                                        java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        java.util.Date d1 = sdf2.parse(endString);
                                        long l = (d1.getTime() - s1.getTime()) / 1000;
                                        // A non-zero counter means an earlier timer was started.
                                        // Cancelling it keeps two timers from decrementing the
                                        // same field.
                                        if (secondsLeft != 0) {
                                            timer.cancel();
                                        }
                                        secondsLeft = l;
                                        timer = new Timer();
                                        TimerTask mTimerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                handler.sendEmptyMessage(100);
                                            }
                                        };
                                        // First tick after 1 ms, then every 1000 ms, on the
                                        // Timer's own thread. Only a message is sent from there.
                                        timer.schedule(mTimerTask, 1, 1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // A negative count matches neither branch and leaves the displayed
                            // list as it was.
                            if (couponBean.getCount() > 0) {
                                List<CouponBean.DataBean> dataBeans = new ArrayList<>();
                                CouponBean.DataBean dataBean = new CouponBean.DataBean();
                                dataBean.setAccount(userName);
                                dataBean.setGoodsName("免费乘车券");
                                dataBean.setQuantity(0);
                                dataBean.setGoodsId(2);
                                dataBean.setOnlyCoupon(0);
                                dataBean.setImgUrl(ServerSetting.at("http://203.0.113.10:8001/wushan0.jpg"));
                                dataBean.setScene(2);
                                dataBean.setType(0);

                                dataBeans.add(dataBean);
                                // isFree records whether the server already returned an entry with
                                // the placeholder's name. Only when none did is the
                                // placeholder-first list put in place of the server list.
                                boolean isFree = false;
                                for (int i = 0; i < couponBean.getData().size(); i++) {
                                    if ("免费乘车券".equals(couponBean.getData().get(i).getGoodsName())) {
                                        isFree = true;
                                    }
                                    dataBeans.add(couponBean.getData().get(i));
                                }
                                if (!isFree) {
                                    LogUtils.e("123456");
                                    couponBean.setData(dataBeans);
                                }
                                // Either way, the list the adapter reads now mirrors couponBean's
                                // data.
                                dataBeanList.clear();
                                dataBeanList.addAll(couponBean.getData());
                                recyclerView.setVisibility(View.VISIBLE);
                                rlNoCoupon.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            } else if (couponBean.getCount() == 0) {
                                // With no coupons, the list holds just the placeholder, so the
                                // list stays visible instead of the empty view.
                                List<CouponBean.DataBean> dataBeans = new ArrayList<>();
                                CouponBean.DataBean dataBean = new CouponBean.DataBean();
                                dataBean.setAccount(userName);
                                dataBean.setGoodsName("免费乘车券");
                                dataBean.setQuantity(0);
                                dataBean.setGoodsId(2);
                                dataBean.setOnlyCoupon(0);
                                dataBean.setImgUrl(ServerSetting.at("http://203.0.113.10:8001/wushan0.jpg"));
                                dataBean.setScene(2);
                                dataBean.setType(0);

                                dataBeans.add(dataBean);
                                couponBean.setData(dataBeans);
                                dataBeanList.clear();
                                dataBeanList.addAll(couponBean.getData());
                                LogUtils.e("走了");
                                recyclerView.setVisibility(View.VISIBLE);
                                rlNoCoupon.setVisibility(View.GONE);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("走了");
                            srl.setVisibility(View.GONE);
                            rlNoCoupon.setVisibility(View.VISIBLE);
                            Toast.makeText(MyCouponActivity.this, couponBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        Toast.makeText(MyCouponActivity.this, "网络请求失败！->" + response.code(), Toast.LENGTH_SHORT).show();
                        LogUtils.e(response.body());

                    }
                });
    }
}
