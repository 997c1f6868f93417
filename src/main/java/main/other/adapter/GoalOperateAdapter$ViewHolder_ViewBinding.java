/*
 * Binds the three text fields of a GoalOperateAdapter row holder to the content, count and time
 * views of a row, and clears them on unbind. Unbind succeeds once; it drops its holder reference
 * before nulling the fields.
 */
package main.other.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class GoalOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoalOperateAdapter.ViewHolder target;

    /**
     * Each lookup throws, naming the field, if the id is missing from source or the view is not a
     * TextView.
     */
    public GoalOperateAdapter$ViewHolder_ViewBinding(GoalOperateAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvContentShow = Utils.findRequiredViewAsType(source, R.id.tvContentShow, "field 'tvContentShow'", TextView.class);
        target.tvCountShow = Utils.findRequiredViewAsType(source, R.id.tvCountShow, "field 'tvCountShow'", TextView.class);
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tvTimeShow, "field 'tvTimeShow'", TextView.class);
    }

    @Override
    public void unbind() {
        GoalOperateAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContentShow = null;
        target.tvCountShow = null;
        target.tvTimeShow = null;
    }
}
