/*
 * Looks up BusYzymActivity's header, recycler list and progress bar by id and stores them in its
 * fields, then clears those fields on unbind. The one-argument constructor uses the window's decor
 * view as the root for the lookups. Each binding can be unbound only once; a second call finds the
 * target already cleared and throws.
 */
package main.smart.bus.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class BusYzymActivity_ViewBinding implements Unbinder {
  private BusYzymActivity target;

  public BusYzymActivity_ViewBinding(BusYzymActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusYzymActivity_ViewBinding(BusYzymActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rv_recycler'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BusYzymActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.rv_recycler = null;
    target.mProgress = null;
  }
}
