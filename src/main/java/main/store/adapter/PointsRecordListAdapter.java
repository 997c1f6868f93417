/*
 * Shows a points history, one PointsRecordBean per row. Each row shows a signed points value, the
 * change time and a type label. The sign comes from getIntegralType. The label comes from a switch
 * on getPointsDetailsType, which maps each known code to fixed text. Binding sets no click
 * handlers.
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
import main.store.bean.PointsRecordBean;

public class PointsRecordListAdapter extends BaseAdapter<PointsRecordBean> {

    public PointsRecordListAdapter(Context context, List<PointsRecordBean> data, AdapterListener listener) {
        super(context, data, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_points_record_list, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        PointsRecordBean item = mData.get(position);

        // The sign starts as minus, and only an integralType of 1 gives plus. For example, type 1
        // with value 20 shows "+20", while type 2 with value 20 shows "-20".
        String sign = "-";
        if (item.getIntegralType() == 1) {
            sign = "+";
        }

        // The points value has no unit suffix, unlike the quantity line in the hat record rows.
        myHolder.tv_title.setText("数量：" + sign + item.getIntegralValue());
        // The row's time comes from getDeliveryTime.
        myHolder.tv_time.setText("变动时间：" + item.getDeliveryTime());

        // Only the listed codes name a type. The codes are not continuous, since 7 to 9 have no
        // case. A code with no case clears tv_type, so a recycled row shows no earlier row's text.
        switch (item.getPointsDetailsType()) {
            case 1:
                myHolder.tv_type.setText("变动类型：签到积分");
                break;
            case 2:
                myHolder.tv_type.setText("变动类型：定制公交充值积分");
                break;
            case 3:
                myHolder.tv_type.setText("变动类型：云卡充值积分");
                break;
            case 4:
                myHolder.tv_type.setText("变动类型：退卡积分");
                break;
            case 5:
                myHolder.tv_type.setText("变动类型：实名认证赠送");
                break;
            case 6:
                myHolder.tv_type.setText("变动类型：消费积分");
                break;
            case 10:
                myHolder.tv_type.setText("变动类型：购买免费乘车券花费积分");
                break;
            case 11:
                myHolder.tv_type.setText("变动类型：绿币兑换积分");
                break;
            case 12:
                myHolder.tv_type.setText("变动类型：积分兑换绿币");
                break;
            default:
                myHolder.tv_type.setText("");
                break;
        }
    }


    /**
     * Finds the row's four text views once, when item_points_record_list is inflated.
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
