/*
 * Lists bus media items, each row showing a labelled title and a labelled publish time, which
 * MainUtil.getTimeString formats from the item's modification time. Rows are inflated from
 * item_bus_media once and then reused through the holder kept in the view's tag. The holder
 * created is AdvShowAdapter.ViewHolder, so item_bus_media must contain every id that holder
 * requires (tv_title, tv_content, tvDetail, imageView, noticeItem), or binding throws.
 */
package main.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.other.bean.BusMediaItemBean;
import main.utils.utils.MainUtil;

public class BusMediaAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BusMediaItemBean.BusMediaItemSourceBean> listData;

    public BusMediaAdapter(Context ctx, List<BusMediaItemBean.BusMediaItemSourceBean> listData) {
        this.context = ctx;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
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
        AdvShowAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bus_media, null);
            holder = new AdvShowAdapter.ViewHolder(convertView);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because this method is the only one shown that sets the tag, and it
            // always stores an AdvShowAdapter.ViewHolder.
            holder = (AdvShowAdapter.ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText("标题：" + listData.get(position).getAnnouncementTitle());
        holder.tvContent.setText("发布时间：" + MainUtil.getTimeString(listData.get(position).getGmtModify()));
        return convertView;
    }


    /**
     * Declares the same bindings as AdvShowAdapter.ViewHolder, but getView creates the other
     * holder.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.noticeItem)
        LinearLayout noticeItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
