/*
 * Adapts the home page's collected lines for a list view. Each row shows the line name and "start
 * → terminus", and a tap reports the row's bean, position and view to the caller's OnItemClick.
 * The list is held by reference, so the caller changes it and then notifies the adapter.
 */
package main.sheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.sheet.bean.AdvertDown;

/**
 * 首页收藏线路列表
 */
public class FragmentCollectAdapter extends BaseAdapter {

    public interface OnItemClick {
        void onClick(Object object, int position, View view);
    }

    private final Context context;
    private final List<AdvertDown.DataBean> list;
    private final OnItemClick onItemClick;

    /**
     * Keeps the given list itself, not a copy. Changes to it show once the adapter is notified.
     */
    public FragmentCollectAdapter(Context context, List<AdvertDown.DataBean> list, OnItemClick onItemClick) {
        this.context = context;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect_line, parent, false);
        }
        AdvertDown.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvCollectLineName)).setText(bean.getLinename());
        ((TextView) convertView.findViewById(R.id.tvCollectLineWay))
                .setText(bean.getStartingStation() + " → " + bean.getTerminus());
        // Set on every bind, so a recycled row reports its current bean and position rather than
        // those of the item it showed before.
        convertView.setOnClickListener(v -> onItemClick.onClick(bean, position, v));
        return convertView;
    }
}
