/*
 * Binds BianMinDetailActivity's header and web container fields by id and clears them in unbind.
 * It registers no listeners, so unbind only nulls the target and the two fields, throwing if
 * called a second time.
 */
package main.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class BianMinDetailActivity_ViewBinding implements Unbinder {
  private BianMinDetailActivity target;

  /**
   * Searches from the window's decor view, so both ids must be in the activity's layout.
   */
  public BianMinDetailActivity_ViewBinding(BianMinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BianMinDetailActivity_ViewBinding(BianMinDetailActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BianMinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.layoutWeb = null;
  }
}
