/*
 * Shows a list of announcement entries in an adapter-backed list view: the count and items come
 * straight from the list given to the constructor. Each row gets a title with a fixed label in
 * front and the announcement text. A row view is inflated only when none is offered for reuse; its
 * holder is then stored in the view's tag, so a recycled row skips the id lookups.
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

import main.other.bean.AdvShowData;

public class AdvShowAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AdvShowData.AdvShowDetailData> listData;

    public AdvShowAdapter(Context ctx, List<AdvShowData.AdvShowDetailData> listData) {
        this.context = ctx;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a non-null list, an out-of-range position throws from the list itself.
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
            // With a null parent, the layout params declared on the item's root are not applied.
            convertView = inflater.inflate(R.layout.item_adv_show, null);
            holder = new ViewHolder(convertView);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only positions below getCount reach this point, so listData is non-null here.
        holder.tvTitle.setText("标题：" + listData.get(position).getAnnouncementTitle());
        holder.tvContent.setText(listData.get(position).getAnnouncementText());

        return convertView;
    }


    /**
     * The fields are package-visible so the binding class can assign them; getView fills only
     * tvTitle and tvContent.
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
