/*
 * Binds CharterBusActivity's back image and title text and sends clicks on the back image to
 * setIvTitleBack. That method is package-private, so this class can call it from the same package.
 * The back view is also kept in a field so that unbind can remove its listener. unbind sets both
 * target fields and the stored target to null, and a second call throws IllegalStateException.
 */
package main.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class CharterBusActivity_ViewBinding implements Unbinder {
  private CharterBusActivity target;

  private View ivTitleBackView;

  public CharterBusActivity_ViewBinding(CharterBusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CharterBusActivity_ViewBinding(final CharterBusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'setIvTitleBack'");
    target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
    ivTitleBackView = view;
    // The debouncing listener drops rapid repeated taps before they reach setIvTitleBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvTitleBack();
      }
    });
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
  }

  @Override
  public void unbind() {
    CharterBusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitleShow = null;

    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
