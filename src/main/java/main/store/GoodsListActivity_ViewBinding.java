/*
 * Connects the product list screen to its layout. The two-argument constructor looks up the
 * refresh view, the category list and the search box under source and stores them in the
 * activity's fields. It also puts a debouncing click listener on the more button that calls
 * moreClick, and keeps that view for unbind. unbind clears the fields and the listener and may run
 * only once.
 */
package main.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import main.view.ClearEditText;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  /**
   * Kept only so unbind can remove the more button's click listener.
   */
  private View view7f0a0361;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerView, "field 'recyclerView'", CustomRefreshView.class);
    target.rv_classify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rv_classify'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    // iv_more has no field in the activity; only its click is bound, so the lookup names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'moreClick'");
    view7f0a0361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rv_classify = null;
    target.et_search = null;

    view7f0a0361.setOnClickListener(null);
    view7f0a0361 = null;
  }
}
