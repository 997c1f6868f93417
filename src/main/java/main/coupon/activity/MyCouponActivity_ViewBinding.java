/*
 * Finds MyCouponActivity's four bound views in a root view and assigns them to its fields, and
 * unbind sets those fields back to null. The one-argument constructor uses the window's decor view
 * as the root. findRequiredViewAsType fails, naming the field, when a view is missing or has
 * another type.
 */
package main.coupon.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rlNoCoupon = Utils.findRequiredViewAsType(source, R.id.rl_no_coupon, "field 'rlNoCoupon'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
    target.srl = null;
    target.rlNoCoupon = null;
  }
}
