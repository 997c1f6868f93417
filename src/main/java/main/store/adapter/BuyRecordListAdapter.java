/*
 * Shows a user's store orders in a RecyclerView, one StoreOrderBean per row of
 * item_buy_record_list. Each bind fills in the order id, goods name, quantity and postage, unit
 * price and total, and the thumbnail. It then switches on the order's status code to set the
 * status text and colour. Only codes 0 and 6 also show the divider, the action button and a
 * deadline line. The action button reports the row's current layout position to the listener, and
 * the caller decides what that click does.
 */
package main.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hysoft.smartbushz.R;

import java.util.List;
import java.util.Locale;

import main.Adapter.BaseAdapter;
import main.store.bean.StoreOrderBean;

public class BuyRecordListAdapter extends BaseAdapter<StoreOrderBean> {

    public BuyRecordListAdapter(Context context, List<StoreOrderBean> data, AdapterListener listener) {
        super(context, data, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_buy_record_list, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        StoreOrderBean item = mData.get(position);

        myHolder.tv_order.setText(mContext.getString(R.string.store_order_id, item.getOrderId()));
        myHolder.tv_goods_name.setText(item.getGoodsName());

        // Formats postage with two decimals in the default locale, so 8.5 becomes "8.50". The
        // string is built even when the free-shipping text replaces it below.
        String freight = String.format(Locale.getDefault(), "%.2f", item.getPostage());
        // A postage of exactly 0 shows the free-shipping text instead of a price. Any other value
        // shows the formatted amount with a yuan suffix, so 8.5 reads as "8.50元".
        String postage = "数量: " + item.getBuyNum() + "个" + "    " + "运费: " + (item.getPostage() == 0 ? "免运费" : freight + "元");
        myHolder.tv_goods_msg.setText(postage);

        // The total is padded to two decimals, but the unit price on the next line goes through
        // String.valueOf unformatted. A total of 25 shows "25.00", while a unit price of 12.5
        // shows "12.5".
        String price = String.format(Locale.getDefault(), "%.2f", item.getTotalAmount());
        myHolder.tv_goods_unit_price.setText(mContext.getString(R.string.store_goods_price, String.valueOf(item.getPrice())));
        myHolder.tv_goods_price.setText(mContext.getString(R.string.store_order_sum, price));

        // Glide shows img_default while the thumbnail loads, then puts the image into iv_img for
        // this row.
        Glide.with(mContext)
                .load(item.getThumbUrl())
                .placeholder(R.drawable.img_default)
                .into(myHolder.iv_img);

        // The position is read with getLayoutPosition at click time instead of capturing the bind
        // position. A row that moves after binding still reports where it is now. This listener is
        // attached only in the cases that show tv_pay.
        final View.OnClickListener listener = v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        };

        // Holders are recycled, so the optional views are reset before the switch. Without this, a
        // row last bound as status 0 would keep its pay button and deadline line when rebound to a
        // status such as 1.
        myHolder.tv_pay.setVisibility(View.GONE);
        myHolder.tv_goods_limit.setVisibility(View.GONE);
        myHolder.view_line.setVisibility(View.INVISIBLE);

        // Codes 0 to 13 each have a case. A code with no case gets empty status text.
        switch (item.getStatus()) {
            // Unpaid order: shows the divider, a red pay button wired to the listener, and the
            // payment deadline taken from getPayTimeout.
            case 0:
                myHolder.view_line.setVisibility(View.VISIBLE);
                myHolder.tv_status.setText("待支付");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));

                myHolder.tv_pay.setVisibility(View.VISIBLE);
                myHolder.tv_pay.setText("去支付");
                myHolder.tv_pay.setBackgroundResource(R.drawable.shape_red);

                myHolder.tv_pay.setOnClickListener(listener);

                // getPayTimeout is joined into the sentence as is, so its format is whatever the
                // bean holds.
                myHolder.tv_goods_limit.setText("该订单将于" + item.getPayTimeout() + "支付失效");
                myHolder.tv_goods_limit.setVisibility(View.VISIBLE);
                break;
            case 1:
                myHolder.tv_status.setText("支付成功");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 2:
                myHolder.tv_status.setText("退款申请");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                break;
            case 3:
                myHolder.tv_status.setText("已退款");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 4:
                myHolder.tv_status.setText("支付中");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            case 5:
                myHolder.tv_status.setText("支付失败");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                break;
            // Shipped order: shows a blue confirm-receipt button wired to the listener. The
            // deadline line uses getReceiveTimeout instead of the payment timeout.
            case 6:
                myHolder.tv_status.setText("已发货");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                myHolder.view_line.setVisibility(View.VISIBLE);
                myHolder.tv_pay.setVisibility(View.VISIBLE);
                myHolder.tv_goods_limit.setVisibility(View.VISIBLE);

                myHolder.tv_pay.setText("确认收货");
                myHolder.tv_pay.setBackgroundResource(R.drawable.shape_blue);
                myHolder.tv_pay.setOnClickListener(listener);

                myHolder.tv_goods_limit.setText("该订单将于" + item.getReceiveTimeout() + "自动确认收货");
                break;
            case 7:
                myHolder.tv_status.setText("已收货");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 8:
                myHolder.tv_status.setText("退款中");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                break;
            case 9:
                myHolder.tv_status.setText("退款异常");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                break;
            case 10:
                myHolder.tv_status.setText("退款关闭");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 11:
                myHolder.tv_status.setText("交易关闭");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 12:
                myHolder.tv_status.setText("用户取消");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                break;
            case 13:
                myHolder.tv_status.setText("支付超时");
                myHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                break;
            default:
                myHolder.tv_status.setText("");
                break;
        }
    }


    /**
     * Looks up every child view once when the row is inflated, so later binds reuse these fields
     * instead of calling findViewById.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tv_order, tv_goods_name, tv_goods_msg, tv_goods_unit_price;
        TextView tv_goods_price, tv_goods_limit, tv_pay;
        ImageView iv_img;
        View view_line;

        public MyHolder(View itemView) {
            super(itemView);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_status = itemView.findViewById(R.id.tv_status);

            iv_img = itemView.findViewById(R.id.iv_img);

            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_msg = itemView.findViewById(R.id.tv_goods_msg);
            tv_goods_unit_price = itemView.findViewById(R.id.tv_goods_unit_price);

            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            tv_goods_limit = itemView.findViewById(R.id.tv_goods_limit);
            tv_pay = itemView.findViewById(R.id.tv_pay);

            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
