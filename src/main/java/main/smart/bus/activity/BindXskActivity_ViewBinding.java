/*
 * Fills BindXskActivity's four annotated view fields from its window and clears them again. Each
 * lookup is required, so a layout that lacks any of these ids throws when it is bound.
 */
package main.smart.bus.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class BindXskActivity_ViewBinding implements Unbinder {
  private BindXskActivity target;

  public BindXskActivity_ViewBinding(BindXskActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BindXskActivity_ViewBinding(BindXskActivity target, View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rv_recycler'", RecyclerView.class);
    target.tv_none = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tv_none'", TextView.class);
    target.fl_bind = Utils.findRequiredViewAsType(source, R.id.fl_bind, "field 'fl_bind'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BindXskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.tv_none = null;
    target.fl_bind = null;
    target.mProgress = null;
  }
}
