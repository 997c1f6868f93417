/*
 * Links StudentCardActivity's tvBack, mRvOrder and layoutOrder fields to their views and sends
 * tvBack clicks to onViewClicked; unbind clears the same fields and the click listener.
 */
package main.other;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class StudentCardActivity_ViewBinding implements Unbinder {
  private StudentCardActivity target;

  private View tvBackView;

  public StudentCardActivity_ViewBinding(StudentCardActivity target) {
    // With no source view given, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudentCardActivity_ViewBinding(final StudentCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives too soon after the first, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layoutOrder'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentCardActivity target = this.target;
    // unbind works only once; a second call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.mRvOrder = null;
    target.layoutOrder = null;

    // The click listener is removed from the saved view, because target.tvBack has already been
    // cleared above.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
