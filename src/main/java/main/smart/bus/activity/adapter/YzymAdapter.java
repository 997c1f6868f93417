/*
 * Binds a list of line summaries to RecyclerView rows, showing the line name, the route between
 * its stations and a next-bus status worked out from the operating flag, next bus name, distance
 * and last-bus time. The list, the click listener and layoutInflater are inherited from
 * BaseAdapter as mData, mListener and layoutInflater. createMyHolder inflates item_yzym and
 * MyHolder looks up its views once per row. onBindMyData then fills those views on every bind and
 * picks the icon from the line type.
 */
package main.smart.bus.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import main.Adapter.BaseAdapter;
import main.smart.bus.bean.YzymBean;

public class YzymAdapter extends BaseAdapter<YzymBean.DataBean> {
    private Date mDate = new Date();

    public YzymAdapter(Context context, List<YzymBean.DataBean> data, AdapterListener adapterListener) {
        super(context, data, adapterListener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new YzymAdapter.MyHolder(layoutInflater.inflate(R.layout.item_yzym, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        YzymAdapter.MyHolder myHolder = (MyHolder) holder;
        YzymBean.DataBean bean = mData.get(position);
        myHolder.tv_lineName.setText(bean.getLineName());
        // The two-stop route is set first and is replaced below only when the middle station is
        // non-empty, so A ⇆ B becomes A ⇆ M ⇆ B.
        myHolder.tv_site.setText((bean.getBeginStation()+" ⇆ " + bean.getEndStation()));
        if (!TextUtils.isEmpty(bean.getStationMiddle())){
            myHolder.tv_site.setText((bean.getBeginStation()+" ⇆ " + bean.getStationMiddle()+" ⇆ " + bean.getEndStation()));
        }
        //当前线路的班次数据提醒
        if (bean.getIsOperation() == 0){
            // Every status branch sets both text views, clearing the plate text where there is no
            // bus, so a recycled holder never keeps the previous row's values.
            myHolder.tv_busCph.setText("");
            myHolder.tv_next.setText("该线路今日无班次");
        }else {
            // An empty next bus name means no bus is on its way yet, so the row reads as about to
            // depart.
            if (TextUtils.isEmpty(bean.getNextBusName())){
                //即将发车
                myHolder.tv_busCph.setText("");
                myHolder.tv_next.setText("即将发车");
            }else {
                //有下一班次车
                if (bean.getEndTime() != null){
                   //运营
                    if (timeComparison(bean)){
                        //判断当前时间小于最后的时间就表示正常到站
                        myHolder.tv_busCph.setText("("+bean.getNextBusName()+"车)");
                        // A distance of 0 or 1 shows the arriving text, while 3 shows 距离3站.
                        myHolder.tv_next.setText(bean.getNextBusDis()<=1?"即将到站":"距离" + bean.getNextBusDis()+"站");
                    }else {
                       //停止运营，不在运营时间
                        myHolder.tv_busCph.setText("");
                        myHolder.tv_next.setText("本线路当天运营结束");
                    }
                }else {
                    // No last-bus time known: the next bus is shown as is.
                    myHolder.tv_busCph.setText("("+bean.getNextBusName()+"车)");
                    myHolder.tv_next.setText(bean.getNextBusDis()<=1?"即将到站":"距离" + bean.getNextBusDis()+"站");
                }
            }
        }
        // Only lineType 2 gets the circular icon, and every other value falls back to the default
        // bus icon.
        if (bean.getLineType() == 2){
            myHolder.iconImage.setImageResource(R.drawable.icon_bus_circular);
        }else {
            myHolder.iconImage.setImageResource(R.drawable.buslist_busicon);
        }
        // getLayoutPosition is read at click time rather than using the bound position, so the
        // reported index follows items that have moved since binding. A null listener makes the
        // click do nothing.
        myHolder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(view, myHolder.getLayoutPosition());
            }
        });
    }

    /**
     * Builds the current time as "HH:mm" and strips the colons, so 14:05 becomes 1405 and an end
     * time of 18:30 (as RunInfo gives it) becomes 1830. The numeric comparison only matches clock
     * order if getEndTime() uses the same HH:mm shape. A non-digit part throws NumberFormatException.
     */
    private boolean timeComparison(YzymBean.DataBean bean){
        //获取当前时间
        @SuppressLint({"NewApi", "LocalSuppress"}) LocalDateTime now = LocalDateTime.now();
        String newTime =  now.format(DateTimeFormatter.ofPattern("HH:mm"));
        String current = newTime.replace(":","");
        String endTime = bean.getEndTime().replace(":","");
        // The comparison is strict, so at 18:30 against an end time of 18:30 (1830 vs 1830) the
        // line counts as ended. Leading zeros are dropped, so 09:05 parses as 905, which still
        // orders correctly.
        if (Integer.parseInt(current) < Integer.parseInt(endTime)){
            return true; //表示未过最后一班次
        }else {
            return false; //已过最后一班次
        }
    }

    /**
     * Caches the five row views so binding does no view lookups.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView tv_lineName,
                tv_busCph,
                tv_site,
                tv_next;

        public MyHolder(View itemView) {
            super(itemView);
            tv_lineName = itemView.findViewById(R.id.tv_lineName);
            tv_busCph = itemView.findViewById(R.id.tv_busCph);
            tv_site = itemView.findViewById(R.id.tv_site);
            tv_next = itemView.findViewById(R.id.tv_next);
            iconImage = itemView.findViewById(R.id.iconImage);
        }
    }

}
