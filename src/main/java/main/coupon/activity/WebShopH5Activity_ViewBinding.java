/*
 * Binds WebShopH5Activity's layout_web container to mLayoutWeb, using the decor view or a given
 * root, and clears it on unbind. A missing or wrongly typed view makes the lookup fail with the
 * field name, and a second unbind throws IllegalStateException.
 */
package main.coupon.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class WebShopH5Activity_ViewBinding implements Unbinder {
  private WebShopH5Activity target;

  @UiThread
  public WebShopH5Activity_ViewBinding(WebShopH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebShopH5Activity_ViewBinding(WebShopH5Activity target, View source) {
    this.target = target;

    target.mLayoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'mLayoutWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebShopH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWeb = null;
  }
}
