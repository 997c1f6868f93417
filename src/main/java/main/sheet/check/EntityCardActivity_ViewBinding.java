/*
 * Connects EntityCardActivity's annotated fields and its onViewClicked handler to views in a
 * layout. The constructor looks up six views by id and assigns them to the activity. It gives the
 * back, year and search views a debouncing listener that forwards to onViewClicked, and it also
 * keeps those three views here. unbind reverses this by nulling the fields and detaching the
 * listeners, and it can succeed only once.
 */
package main.sheet.check;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class EntityCardActivity_ViewBinding implements Unbinder {
  private EntityCardActivity target;

  /**
   * These are held only so unbind can detach the click listeners after the activity's own fields
   * are nulled.
   */
  private View viewBtnSearch;

  private View viewTvTime;

  private View viewTvBack;

  @UiThread
  public EntityCardActivity_ViewBinding(EntityCardActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntityCardActivity_ViewBinding(final EntityCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the description names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // The debouncing listener drops a repeat click that arrives right after one it has just
    // handled, so a quick double tap on search starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layoutOrder'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntityCardActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again on null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.mRvOrder = null;
    target.layoutOrder = null;
    target.tvTime = null;
    target.tvCardno = null;
    target.btnSearch = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
