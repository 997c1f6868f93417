/*
 * Links the green coin record screen to its layout. The two-argument constructor looks up the
 * required CustomRefreshView under source and stores it in the activity's field. The one-argument
 * constructor uses the window's decor view as that root, and unbind clears the field.
 */
package main.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

public class HatRecordListActivity_ViewBinding implements Unbinder {
  private HatRecordListActivity target;

  public HatRecordListActivity_ViewBinding(HatRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HatRecordListActivity_ViewBinding(HatRecordListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'recyclerView'", CustomRefreshView.class);
  }

  @Override
  public void unbind() {
    HatRecordListActivity target = this.target;
    // A second unbind finds target null and throws, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
