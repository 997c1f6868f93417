/*
 * Shows goods categories as a selectable list, one ClassifyBean per row. Each bean's isChecked
 * flag decides its highlight: blue text on white when checked, black text on a transparent
 * background when not. The adapter only reads that flag, so the caller must change the beans and
 * refresh the list to move the selection. Row clicks report the row's current layout position.
 */
package main.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.Adapter.BaseAdapter;
import main.store.bean.ClassifyBean;

public class ClassifyAdapter extends BaseAdapter<ClassifyBean> {

    public ClassifyAdapter(Context context, List<ClassifyBean> data, AdapterListener listener) {
        super(context, data, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createMyHolder(ViewGroup parent, int viewType) {
        return new MyHolder(layoutInflater.inflate(R.layout.item_goods_classify, parent, false));
    }

    @Override
    protected void onBindMyData(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        ClassifyBean item = mData.get(position);

        myHolder.tv_title.setText(item.getCategoryName());

        // Both branches set the text colour and the background. A recycled row that was
        // highlighted is therefore reset when rebound to an unchecked category.
        if (item.isChecked()) {
            myHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.blue_text));
            myHolder.tv_title.setBackgroundColor(Color.WHITE);
        } else {
            myHolder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.black_text));
            myHolder.tv_title.setBackgroundColor(Color.TRANSPARENT);
        }

        // A new listener replaces the old one on each bind, and the position is read when the
        // click happens.
        myHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, myHolder.getLayoutPosition());
            }
        });
    }


    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
