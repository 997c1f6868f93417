/*
 * Shows goods in a RecyclerView, one GoodsResultBean.DataBean per row of item_goods_list. Each
 * bind sets the name, puts the price into the store_price string resource, and loads the thumbnail
 * through Glide. Tapping anywhere on the row reports its position to the listener.
 */
package main.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;
import main.store.bean.GoodsResultBean;

public class GoodsListAdapter extends BaseAdapter<GoodsResultBean.DataBean> {

    public GoodsListAdapter(Context context, List<GoodsResultBean.DataBean> data, AdapterListener listener) {
        super(context, data, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        GoodsResultBean.DataBean item = mData.get(position);

        myHolder.tv_goods_name.setText(item.getName());
        // The price goes through String.valueOf before it is inserted into the resource string, so
        // it shows Java's default number text. A double of 9.9 shows as "9.9", with no padding to
        // two decimals.
        myHolder.tv_goods_price.setText(mContext.getString(R.string.store_price, String.valueOf(item.getPrice())));

        // img_default is shown until the thumbnail at getThumbUrl finishes loading into iv_img.
        Glide.with(mContext)
                .load(item.getThumbUrl())
                .placeholder(R.drawable.img_default)
                .into(myHolder.iv_img);


        // The listener is set on the whole row. getLayoutPosition is read at click time, so the
        // index stays current after items move.
        myHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        });
    }


    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name, tv_goods_price;
        ImageView iv_img;

        public MyHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
        }
    }

}
