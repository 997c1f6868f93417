/*
 * Binds BuyRecordListActivity's recyclerView field to the view with id id_recyclerView, found
 * under the window's decor view by default, and clears it in unbind. A second unbind throws
 * because the first one nulls target.
 */
package main.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

public class BuyRecordListActivity_ViewBinding implements Unbinder {
  private BuyRecordListActivity target;

  public BuyRecordListActivity_ViewBinding(BuyRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyRecordListActivity_ViewBinding(BuyRecordListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'recyclerView'", CustomRefreshView.class);
  }

  @Override
  public void unbind() {
    BuyRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
