/*
 * Links the address list screen to its layout. The two-argument constructor looks up the required
 * RecyclerView under source and stores it in the activity's field. The one-argument constructor
 * uses the activity window's decor view as that root, and unbind clears the field again.
 */
package main.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class DeliveryAddressListActivity_ViewBinding implements Unbinder {
  private DeliveryAddressListActivity target;

  public DeliveryAddressListActivity_ViewBinding(DeliveryAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressListActivity_ViewBinding(DeliveryAddressListActivity target, View source) {
    this.target = target;

    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rv_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressListActivity target = this.target;
    // After the first unbind the target is null, so a second call throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycler = null;
  }
}
