/*
 * Shows a list of bound cards, one row per entry, each with its card number and bind date. The
 * base adapter owns the row list, the inflater and the click listener. This class only builds a
 * row holder and fills it. Both the unbind button and the whole row report a click to that
 * listener.
 */
package main.smart.bus.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.Adapter.BaseAdapter;
import main.smart.bus.bean.BindXskBean;

public class BindXskAdapter extends BaseAdapter<BindXskBean.DataBean> {


    public BindXskAdapter(Context context, List<BindXskBean.DataBean> list, AdapterListener listener) {
        super(context, list, listener);

    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_bind_xsk, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        BindXskBean.DataBean dataBean = mData.get(position);
        myHolder.tv_card.setText(dataBean.getCardNo());
        // Bind time is read as epoch milliseconds and shown as a day in the device's default time
        // zone and locale, so the time of day is dropped.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dataBean.getBindTime()));
        myHolder.tv_time.setText(timeStr);

        // The position is read when the click happens, not captured at bind time, so the index
        // stays correct after rows move. The listener tells the two targets apart only by the view
        // it gets.
        View.OnClickListener listener = v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        };
        myHolder.btn_unbind.setOnClickListener(listener);
        myHolder.itemView.setOnClickListener(listener);
    }


    /**
     * Caches the three row views so each bind skips the findViewById lookups.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_card, tv_time, btn_unbind;

        public MyHolder(View view) {
            super(view);
            tv_card = view.findViewById(R.id.tv_card);
            tv_time = view.findViewById(R.id.tv_time);
            btn_unbind = view.findViewById(R.id.btn_unbind);
        }
    }
}
