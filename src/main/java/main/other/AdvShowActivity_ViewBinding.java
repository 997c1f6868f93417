/*
 * Attaches AdvShowActivity's views to its fields and connects three listeners to its annotated
 * handlers. The constructor finds each view by id under a root, checks its type and stores it on
 * the activity. For the list and both radio buttons it also registers a listener that forwards
 * item clicks or checked changes to setLlvAllItem, setRbAdvShow and setRbOtherShow. unbind nulls
 * the target first, then every field, then removes the three listeners, so a second call throws.
 */
package main.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

import main.utils.views.Header;
import main.view.LoadListView;

public class AdvShowActivity_ViewBinding implements Unbinder {
  private AdvShowActivity target;

  /**
   * Kept only so unbind can remove the listeners, since the activity's own fields are already
   * nulled by then.
   */
  private View viewLlvAllItem;

  private View viewRbAdvShow;

  private View viewRbOtherShow;

  public AdvShowActivity_ViewBinding(AdvShowActivity target) {
    // The decor view is the window's root, so the lookup covers the whole activity layout, header
    // included.
    this(target, target.getWindow().getDecorView());
  }

  public AdvShowActivity_ViewBinding(final AdvShowActivity target, View source) {
    this.target = target;

    View view;
    // The list is found as a plain View and cast to AdapterView to attach an item listener; the
    // activity receives parent, row view, position and id unchanged.
    view = Utils.findRequiredView(source, R.id.llvAllItem, "field 'llvAllItem' and method 'setLlvAllItem'");
    target.llvAllItem = Utils.castView(view, R.id.llvAllItem, "field 'llvAllItem'", LoadListView.class);
    viewLlvAllItem = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.setLlvAllItem(parent, itemView, position, id);
      }
    });
    target.srlAllView = Utils.findRequiredViewAsType(source, R.id.srlAllView, "field 'srlAllView'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rbAdvShow, "field 'rbAdvShow' and method 'setRbAdvShow'");
    target.rbAdvShow = Utils.castView(view, R.id.rbAdvShow, "field 'rbAdvShow'", RadioButton.class);
    viewRbAdvShow = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.setRbAdvShow(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOtherShow, "field 'rbOtherShow' and method 'setRbOtherShow'");
    target.rbOtherShow = Utils.castView(view, R.id.rbOtherShow, "field 'rbOtherShow'", RadioButton.class);
    viewRbOtherShow = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.setRbOtherShow(isChecked);
      }
    });
    // These two indicator views are stored as plain View with no type check, since the handlers
    // only set their background colour.
    target.vAdvCheck = Utils.findRequiredView(source, R.id.vAdvCheck, "field 'vAdvCheck'");
    target.vOtherCheck = Utils.findRequiredView(source, R.id.vOtherCheck, "field 'vOtherCheck'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", Header.class);
  }

  @Override
  public void unbind() {
    AdvShowActivity target = this.target;
    // A second call fails here because the first call nulled target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llvAllItem = null;
    target.srlAllView = null;
    target.rbAdvShow = null;
    target.rbOtherShow = null;
    target.vAdvCheck = null;
    target.vOtherCheck = null;
    target.header = null;

    ((AdapterView<?>) viewLlvAllItem).setOnItemClickListener(null);
    viewLlvAllItem = null;
    ((CompoundButton) viewRbAdvShow).setOnCheckedChangeListener(null);
    viewRbAdvShow = null;
    ((CompoundButton) viewRbOtherShow).setOnCheckedChangeListener(null);
    viewRbOtherShow = null;
  }
}
