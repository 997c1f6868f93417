/*
 * Binds GoalOperateActivity's back image, title text and record list, and sends clicks on the back
 * image to setIvTitleBack. Only the back view is kept in a field, because it is the only one with
 * a listener that unbind must remove. A missing view or a view of the wrong type fails in the
 * constructor with the field name. unbind clears all three fields and the stored target, and
 * throws IllegalStateException on a second call.
 */
package main.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.view.LoadListView;

public class GoalOperateActivity_ViewBinding implements Unbinder {
  private GoalOperateActivity target;

  private View ivTitleBackView;

  public GoalOperateActivity_ViewBinding(GoalOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoalOperateActivity_ViewBinding(final GoalOperateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivTitleBack, "field 'ivTitleBack' and method 'setIvTitleBack'");
    target.ivTitleBack = Utils.castView(view, R.id.ivTitleBack, "field 'ivTitleBack'", ImageView.class);
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvTitleBack();
      }
    });
    target.tvTitleShow = Utils.findRequiredViewAsType(source, R.id.tvTitleShow, "field 'tvTitleShow'", TextView.class);
    // The list is looked up as LoadListView, so a view of another type under this id fails here
    // rather than later in onCreate.
    target.llvAllGoal = Utils.findRequiredViewAsType(source, R.id.llvAllGoal, "field 'llvAllGoal'", LoadListView.class);
  }

  @Override
  public void unbind() {
    GoalOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitleShow = null;
    target.llvAllGoal = null;

    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
