/*
 * ListView adapter over the steps of one AMap bus route: each row shows an optional walking line
 * and an optional ride line built from the step's first bus line.
 */
package main.gaode.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交方案详情：每一步的步行和乘车说明
 */
public class PoiDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<BusStep> mSteps;

    public PoiDetailAdapter(Context context, List<BusStep> steps) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0; a list that is given is kept as
        // passed, not copied.
        this.mSteps = steps == null ? new ArrayList<>() : steps;
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    @Override
    public BusStep getItem(int position) {
        return mSteps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets visibility both ways rather than assuming a
        // fresh layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi_detail, parent, false);
        }
        TextView tvWalk = convertView.findViewById(R.id.tv_walk);
        TextView tvBus = convertView.findViewById(R.id.tv_bus);
        BusStep step = mSteps.get(position);
        RouteBusWalkItem walk = step.getWalk();
        // 最后一步的步行到达终点
        boolean last = position == mSteps.size() - 1;
        // Walking is shown only for a positive distance, cut to whole metres first, e.g. 350.7
        // becomes 350.
        if (walk != null && walk.getDistance() > 0) {
            tvWalk.setVisibility(View.VISIBLE);
            tvWalk.setText("步行" + MapPoiUtil.getFriendlyLength((int) walk.getDistance())
                    + (last && step.getBusLines().isEmpty() ? "，到达终点" : ""));
        } else {
            tvWalk.setVisibility(View.GONE);
        }
        if (step.getBusLines().isEmpty()) {
            tvBus.setVisibility(View.GONE);
        } else {
            // Only the first bus line of a step is shown; any others are ignored.
            RouteBusLineItem line = step.getBusLines().get(0);
            tvBus.setVisibility(View.VISIBLE);
            // The stop count shown is passStationNum plus one, e.g. 3 gives "经过4站".
            tvBus.setText("乘坐" + MapPoiUtil.getSimpleBusLineName(line.getBusLineName())
                    + "，" + line.getDepartureBusStation().getBusStationName() + " 上车，经过"
                    + (line.getPassStationNum() + 1) + "站，"
                    + line.getArrivalBusStation().getBusStationName() + " 下车");
        }
        return convertView;
    }
}
