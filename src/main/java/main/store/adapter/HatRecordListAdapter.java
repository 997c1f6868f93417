/*
 * Shows HatRecordBean entries as text-only rows. Each row shows a signed quantity, the change type
 * name, the change time and the order id. Binding sets no click handlers.
 */
package main.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;
import main.store.bean.HatRecordBean;

public class HatRecordListAdapter extends BaseAdapter<HatRecordBean> {

    public HatRecordListAdapter(Context context, List<HatRecordBean> data, AdapterListener listener) {
        super(context, data, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_hat_record_list, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        HatRecordBean item = mData.get(position);

        // The sign starts as minus, and only an inOutType of 1 turns it into plus. For example,
        // type 1 with quantity 3 shows "+3", while type 2, type 0 or any unknown value with
        // quantity 3 shows "-3".
        String sign = "-";
        if (item.getInOutType() == 1) {
            sign = "+";
        }

        // The quantity is concatenated as is, between the sign and the unit suffix.
        myHolder.tv_title.setText("数量：" + sign + item.getQuantity() + "个");
        myHolder.tv_type.setText("变动类型：" + item.getChangeTypeName());
        myHolder.tv_time.setText("变动时间：" + item.getChangeTime());
        myHolder.tv_order.setText("订 单 号：" + item.getOrderId());
    }


    /**
     * Finds the four text views once per inflated row of item_hat_record_list.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_type, tv_time, tv_order;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_order = itemView.findViewById(R.id.tv_order);
        }
    }
}
