/*
 * Connects CardCheckActivity's list, refresh layout and header fields to the views with matching
 * ids, and releases them again. The one-argument constructor searches the activity's decor view,
 * while the other searches any given root. A missing or wrongly typed view fails there, and the
 * message names the field. unbind sets the fields and the stored target to null, so a second call
 * throws IllegalStateException.
 */
package main.other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class CardCheckActivity_ViewBinding implements Unbinder {
  private CardCheckActivity target;

  public CardCheckActivity_ViewBinding(CardCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardCheckActivity_ViewBinding(CardCheckActivity target, View source) {
    this.target = target;

    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layoutOrder'", SwipeRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
  }

  @Override
  public void unbind() {
    CardCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.layoutOrder = null;
    target.header = null;
  }
}
