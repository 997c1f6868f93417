/*
 * Row holder that caches child views by id, so each id is looked up with findViewById once per
 * holder. Every setter returns this so calls can be chained.
 */
package main.utils.utils;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的RecyclerView holder，按id缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id missing from the row layout caches null, which reads back as a miss, so the lookup
        // repeats on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置富文本内容
     */
    public BaseViewHolder setHtml(int viewId, String html) {
        TextView tv = getView(viewId);
        // Null html shows an empty text instead of failing.
        tv.setText(html == null ? "" : Html.fromHtml(html));
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // The id must exist in the row layout, or this call dereferences null.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
