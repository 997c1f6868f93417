/*
 * Fills BindXskXfActivity's three annotated view fields from its window and clears them again.
 * Each lookup is required, so a layout without any of these ids throws when it is bound.
 */
package main.smart.bus.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class BindXskXfActivity_ViewBinding implements Unbinder {
  private BindXskXfActivity target;

  public BindXskXfActivity_ViewBinding(BindXskXfActivity target) {
    // Uses the decor view, so the activity's content view must exist before binding.
    this(target, target.getWindow().getDecorView());
  }

  public BindXskXfActivity_ViewBinding(BindXskXfActivity target, View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rv_recycler'", RecyclerView.class);
    target.tv_none = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tv_none'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BindXskXfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
    target.tv_none = null;
    target.mProgress = null;
  }
}
