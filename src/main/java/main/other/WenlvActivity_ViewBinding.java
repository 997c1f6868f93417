/*
 * ButterKnife binder that fills five of WenlvActivity's view fields from a root view and clears
 * them again on unbind.
 */
package main.other;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class WenlvActivity_ViewBinding implements Unbinder {
  private WenlvActivity target;

  public WenlvActivity_ViewBinding(WenlvActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WenlvActivity_ViewBinding(WenlvActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rgAllGroup = Utils.findRequiredViewAsType(source, R.id.rgAllGroup, "field 'rgAllGroup'", RadioGroup.class);
    target.lvAllView = Utils.findRequiredViewAsType(source, R.id.lvAllView, "field 'lvAllView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WenlvActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgAllGroup = null;
    target.lvAllView = null;
    target.header = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
