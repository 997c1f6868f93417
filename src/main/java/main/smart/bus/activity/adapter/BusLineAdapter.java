/*
 * Fills a ListView of bus lines, showing each line's name, first stop and last stop. Circular
 * lines (type 2) also show a middle stop and a circular icon; every other type hides the middle
 * section and gets a coach icon. Rows are reused through a holder kept in the view's tag. The list
 * passed in is used directly, so its size and order drive the view.
 */
package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;

public class BusLineAdapter extends BaseAdapter {
    private Context context;
    List<LineBean> busLines;

    public BusLineAdapter(Context context, List<LineBean> busLines) {
        this.context = context;
        this.busLines = busLines;
    }


    @Override
    public int getCount() {
        return busLines.size();
    }

    @Override
    public Object getItem(int position) {
        return busLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the item id, so ids are not stable if the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandleView hv;
        // A recycled view already carries its holder in its tag, which saves looking up the child
        // views again.
        if (convertView != null) {
            hv = (HandleView) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.bus_line_list_item, null);
            hv = new HandleView();
            hv.tvName = convertView.findViewById(R.id.bus_line_name);
            hv.tvBusFrom = convertView.findViewById(R.id.tvBusFrom);
            hv.tvBusTo = convertView.findViewById(R.id.tvBusTo);
            hv.iconImage = convertView.findViewById(R.id.iconImage);
            hv.middleLinearLayout = convertView.findViewById(R.id.middleLinearLayout);
            hv.tvBusMiddle = convertView.findViewById(R.id.tvBusMiddle);
            convertView.setTag(hv);
        }

        LineBean lineInfo = busLines.get(position);
        hv.tvName.setText(lineInfo.getLineName());
        hv.tvBusFrom.setText(lineInfo.getBeginStation());
        hv.tvBusTo.setText(lineInfo.getEndStation());
        if (lineInfo.getLineType() == 2) {//环形车
            ArrayList<StationBean> stations = lineInfo.getStations();
            // Reset first so a reused row never keeps an earlier line's middle stop. It stays
            // empty if no station is marked.
            hv.tvBusMiddle.setText("");
            if (null != stations) {
                for (StationBean sb : stations) {
                    // Every station is scanned and each marked one overwrites the text, so if
                    // several are marked, the last one is shown.
                    if (sb.getMiddleMark() == 1) {
                        hv.tvBusMiddle.setText(sb.getStationName());
                    }
                }
            }
            // Visibility and icon are set in both branches because a reused row may come from the
            // other line type.
            hv.middleLinearLayout.setVisibility(View.VISIBLE);
            hv.iconImage.setImageResource(R.drawable.icon_bus_circular);//环形图标
        } else {
            hv.middleLinearLayout.setVisibility(View.GONE);
            hv.iconImage.setImageResource(R.drawable.icon_coach_blue);//蓝色大巴图标
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    class HandleView {
        ImageView iconImage;
        TextView tvName;
        TextView tvBusFrom;
        TextView tvBusTo;
        LinearLayout middleLinearLayout;
        TextView tvBusMiddle;
    }
}
