/*
 * Shows saved delivery addresses, one DeliveryAddressBean per row, with the recipient, phone and
 * address text. A default badge appears only on the address whose isDefault flag is 1.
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
import main.store.bean.DeliveryAddressBean;

public class DeliveryAddressListAdapter extends BaseAdapter<DeliveryAddressBean> {

    public DeliveryAddressListAdapter(Context context, List<DeliveryAddressBean> data, AdapterListener listener) {
        super(context, data, listener);
    }


    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_delivery_address_list, parent, false));
    }

    /**
     * Shows the row's recipient, phone and address, and marks the default address.
     */
    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        DeliveryAddressBean item = mData.get(position);
        myHolder.tv_recipient.setText(item.getRecipient());
        myHolder.tv_mobile.setText(item.getMobile());
        myHolder.tv_address.setText(item.getAddress());
        // Only a value of 1 shows the badge; 0 or any other value hides it. GONE is used rather
        // than INVISIBLE, so a hidden badge also gives up its space in the layout. Both outcomes
        // are set on every bind, so a recycled row never keeps the badge from an earlier address.
        myHolder.tv_default.setVisibility(item.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Caches the four text views found in item_delivery_address_list, so each bind only sets their
     * text.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_recipient, tv_mobile, tv_address, tv_default;

        public MyHolder(View itemView) {
            super(itemView);
            tv_recipient = itemView.findViewById(R.id.tv_recipient);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_default = itemView.findViewById(R.id.tv_default);
        }
    }
}
