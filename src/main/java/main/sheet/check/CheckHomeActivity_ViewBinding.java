/*
 * Finds the header and the grid's RecyclerView in the activity's window and stores them in its
 * fields; no click listeners are attached. unbind nulls both fields and throws if it is called a
 * second time.
 */
package main.sheet.check;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class CheckHomeActivity_ViewBinding implements Unbinder {
  private CheckHomeActivity target;

  @UiThread
  public CheckHomeActivity_ViewBinding(CheckHomeActivity target) {
    // The whole window is the search root, so the content view must be set first, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckHomeActivity_ViewBinding(CheckHomeActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
  }
}
