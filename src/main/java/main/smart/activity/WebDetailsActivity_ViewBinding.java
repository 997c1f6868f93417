/*
 * Connects WebDetailsActivity's header and web container fields to views found in a given root,
 * and nulls them on unbind.
 */
package main.smart.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;

public class WebDetailsActivity_ViewBinding implements Unbinder {
  private WebDetailsActivity target;

  public WebDetailsActivity_ViewBinding(WebDetailsActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebDetailsActivity_ViewBinding(WebDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested type,
    // naming the field in the message.
    target.mLayoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'mLayoutWeb'", LinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
  }

  @Override
  public void unbind() {
    WebDetailsActivity target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWeb = null;
    target.header = null;
  }
}
