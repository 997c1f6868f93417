/*
 * RecyclerView adapter that shows each MapPoiBean's title and address; the inflater, the data list
 * and the optional click listener come from the project's BaseAdapter base class.
 */
package main.gaode.poi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;

/**
 * 地点搜索结果列表：名称和地址
 */
public class PoiSearchAdapter extends BaseAdapter<MapPoiBean> {
    public PoiSearchAdapter(Context mContext, List<MapPoiBean> mData, AdapterListener mListener) {
        super(mContext, mData, mListener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_poi_search, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MapPoiBean data = mData.get(position);
        myHolder.tv_title.setText(data.getTitle());
        myHolder.tv_address.setText(data.getAddress());
        // A fresh listener is set on every bind; it reads getLayoutPosition at tap time, so it
        // reports the row's current place even after items move.
        myHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        });
    }

    /**
     * Caches the two text views so binding does not search the row again.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_address;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
