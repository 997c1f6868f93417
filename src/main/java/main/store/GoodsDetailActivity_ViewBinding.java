/*
 * Connects the product detail screen to its layout. The two-argument constructor looks up each
 * required view under source and assigns it to the matching activity field. For the buy button it
 * also installs a DebouncingOnClickListener that forwards to onClick, and keeps that view so
 * unbind can remove the listener. unbind nulls every field, detaches the listener and may run only
 * once.
 */
package main.store;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * Kept after binding because unbind must detach this view's click listener once the activity's
   * fields are cleared.
   */
  private View view7f0a06a3;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_context = Utils.findRequiredViewAsType(source, R.id.tv_goods_context, "field 'tv_goods_context'", TextView.class);
    target.wb_web = Utils.findRequiredViewAsType(source, R.id.wb_web, "field 'wb_web'", WebView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view7f0a06a3 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_goods_price = null;
    target.tv_goods_name = null;
    target.tv_goods_context = null;
    target.wb_web = null;
    target.tv_submit = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the released activity.
    view7f0a06a3.setOnClickListener(null);
    view7f0a06a3 = null;
  }
}
