/*
 * Binds the five view fields of an AdvShowAdapter row holder to the views with matching ids inside
 * one row, and clears them again on unbind. The constructor looks each view up once. Unbind can
 * succeed only once per binding object, because it drops its own reference to the holder before
 * nulling the fields.
 */
package main.other.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class AdvShowAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdvShowAdapter.ViewHolder target;

    /**
     * Each lookup throws, naming the field, if source has no view with that id or the view is of
     * another type.
     */
    public AdvShowAdapter$ViewHolder_ViewBinding(AdvShowAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.noticeItem = Utils.findRequiredViewAsType(source, R.id.noticeItem, "field 'noticeItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AdvShowAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of touching the holder
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvDetail = null;
        target.imageView = null;
        target.noticeItem = null;
    }
}
