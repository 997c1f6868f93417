/*
 * Links WebShowActivity's tvTime, ivTitleBack, tvTitleShow and wvTask fields to their views and
 * sends ivTitleBack clicks to setIvTitleBack. unbind clears all four fields and removes the click
 * listener.
 */
package main.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;
import com.tencent.smtt.sdk.WebView;

public class WebShowActivity_ViewBinding implements Unbinder {
  private WebShowActivity target;

  private View ivTitleBackView;

  public WebShowActivity_ViewBinding(WebShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebShowActivity_ViewBinding(final WebShowActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The description string names both the field and the method, so a missing ivTitleBack view
    // gives an error that points to both.
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'setIvTitleBack'");
    target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
    ivTitleBackView = view;
    // The debounced listener means rapid taps call setIvTitleBack, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvTitleBack();
      }
    });
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
    target.wvTask = Utils.findRequiredViewAsType(source, R.id.forum_context, "field 'wvTask'", WebView.class);
  }

  @Override
  public void unbind() {
    WebShowActivity target = this.target;
    // unbind can run only once; a repeat call throws because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivTitleBack = null;
    target.tvTitleShow = null;
    target.wvTask = null;

    // The listener is removed from the view saved on the binding, because target.ivTitleBack has
    // already been set to null.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
