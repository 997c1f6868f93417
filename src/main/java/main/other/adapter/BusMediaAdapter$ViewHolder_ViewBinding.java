/*
 * Binds the five view fields of a BusMediaAdapter row holder to the views with matching ids inside
 * a row, and clears them on unbind. The constructor resolves every id once. Unbind may run only
 * once, since it drops its reference to the holder before nulling the fields.
 */
package main.other.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class BusMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BusMediaAdapter.ViewHolder target;

    /**
     * Each required lookup throws, naming the field, if the id is absent from source or the view
     * has a different type.
     */
    public BusMediaAdapter$ViewHolder_ViewBinding(BusMediaAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.noticeItem = Utils.findRequiredViewAsType(source, R.id.noticeItem, "field 'noticeItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BusMediaAdapter.ViewHolder target = this.target;
        // A repeated unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvDetail = null;
        target.imageView = null;
        target.noticeItem = null;
    }
}
