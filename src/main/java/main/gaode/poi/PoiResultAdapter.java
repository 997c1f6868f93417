/*
 * Recycler adapter that shows one BusPath per row, with the title from getBusPathTitle and the
 * summary from getBusPathDes, and reports row taps to the listener.
 */
package main.gaode.poi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.route.BusPath;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;

public class PoiResultAdapter extends BaseAdapter<BusPath> {
    public PoiResultAdapter(Context mContext, List<BusPath> mData, AdapterListener mListener) {
        super(mContext, mData, mListener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_poi_result, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        BusPath data = mData.get(position);
        myHolder.tv_title.setText(MapPoiUtil.getBusPathTitle(data));
        myHolder.tv_des.setText(MapPoiUtil.getBusPathDes(data));
        // The position is read with getLayoutPosition at click time rather than taken from the
        // bound position. This way the listener gets the row's current place if rows have shifted
        // since binding.
        myHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        });
    }

    /**
     * Caches the title and summary views so binding does not look them up again.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_des;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }

}
