/*
 * Finds the five views that BusMediaActivity marks with @BindView in a root view and assigns them
 * to the activity's fields. Utils.findRequiredViewAsType rejects a view that is missing or of the
 * wrong type. unbind sets the same fields back to null.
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

public class BusMediaActivity_ViewBinding implements Unbinder {
  private BusMediaActivity target;

  /**
   * With no root given, the lookup runs over the activity window's decor view.
   */
  public BusMediaActivity_ViewBinding(BusMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusMediaActivity_ViewBinding(BusMediaActivity target, View source) {
    this.target = target;

    target.rgAllGroup = Utils.findRequiredViewAsType(source, R.id.rgAllGroup, "field 'rgAllGroup'", RadioGroup.class);
    target.lvAllView = Utils.findRequiredViewAsType(source, R.id.lvAllView, "field 'lvAllView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusMediaActivity target = this.target;
    // A second unbind call throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgAllGroup = null;
    target.lvAllView = null;
    target.header = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
