/*
 * Shows points records, one row each, with the record's remark, a signed amount coloured by record
 * type, and a formatted delivery time. Rows are inflated from item_goal_operate once and reused
 * through the holder kept in the view's tag. The list passed in is held by reference, so the count
 * and the rows always read its current contents.
 */
package main.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;

import main.sheet.bean.GoalOperateBean;
import main.utils.utils.MainUtil;

public class GoalOperateAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<GoalOperateBean.GoalSourceBean> listData;


    public GoalOperateAdapter(Context ctx, ArrayList<GoalOperateBean.GoalSourceBean> listData) {
        this.context = ctx;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goal_operate, null);
            // The holder constructor binds its fields before the tag stores the holder for reuse.
            holder = new ViewHolder(convertView);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoalOperateBean.GoalSourceBean bean = listData.get(position);
        holder.tvContentShow.setText(bean.getRemarks());

        // Type 1 is shown as a gain in red with a plus sign, and every other type, including 0 or
        // unknown values, as a deduction in green with a minus sign. For example, type 1 with
        // value 5 gives "+5", and type 2 with value 5 gives "-5". Both branches set the colour, so
        // a recycled row never keeps the previous row's colour.
        if (bean.getIntegralType()==1){
            holder.tvCountShow.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
            holder.tvCountShow.setText("+"+bean.getIntegralValue());
        }else {
            holder.tvCountShow.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
            holder.tvCountShow.setText("-"+bean.getIntegralValue());
        }

        // MainUtil.getTimeString turns the raw delivery time into the displayed text.
        holder.tvTimeShow.setText(MainUtil.getTimeString(bean.getDeliveryTime()));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvContentShow)
        TextView tvContentShow;
        @BindView(R.id.tvCountShow)
        TextView tvCountShow;
        @BindView(R.id.tvTimeShow)
        TextView tvTimeShow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
