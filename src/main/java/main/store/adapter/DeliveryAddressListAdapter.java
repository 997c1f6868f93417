package main.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;
import main.store.bean.DeliveryAddressBean;

/**
 * Adapter for delivery-address rows, inflated from item_delivery_address_list.
 */
public class DeliveryAddressListAdapter extends BaseAdapter<DeliveryAddressBean> {

    public DeliveryAddressListAdapter(Context context, List<DeliveryAddressBean> data, AdapterListener listener) {
        super(context, data, listener);
    }


    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_delivery_address_list, parent, false));
    }

    /**
     * Reads the row's bean but sets no view from it.
     */
    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        DeliveryAddressBean item = mData.get(position);
    }


    /**
     * Declares the row views, but the constructor does not look them up.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name, tv_goods_price;
        ImageView iv_img;

        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
