/*
 * Wires the add-student-card screen's views into its activity fields and routes their clicks. The
 * constructor looks up each view by id under a root view, casts it to the field's type and assigns
 * it. Three of those views also get click listeners that forward to the activity's onViewClicked
 * handlers. unbind reverses all of this and can succeed only once per instance, because the first
 * call nulls the target reference.
 */
package main.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class AddStudentCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AddStudentCardActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewTvBack;

  private View viewInputFace;

  private View viewIvAddPhoto;

  /**
   * Uses the activity window's decor view as the search root, so every id must sit inside the
   * activity's view hierarchy.
   */
  public AddStudentCardActivity_ViewBinding(AddStudentCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStudentCardActivity_ViewBinding(final AddStudentCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // Repeated rapid clicks are filtered before they reach the activity, and the clicked view is
    // passed on so one handler can tell the back text from the face button by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'tvCardno'", EditText.class);
    target.tvIdentityno = Utils.findRequiredViewAsType(source, R.id.tv_identityno, "field 'tvIdentityno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_face, "field 'inputFace' and method 'onViewClicked'");
    target.inputFace = Utils.castView(view, R.id.input_face, "field 'inputFace'", Button.class);
    viewInputFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCardname = Utils.findRequiredViewAsType(source, R.id.tv_cardname, "field 'tvCardname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onViewClicked'");
    target.ivAddPhoto = Utils.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    viewIvAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the other two listeners, this one calls the no-argument onViewClicked overload,
        // so that handler gets no view to inspect.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddStudentCardActivity target = this.target;
    // A second call fails here because the first call nulled target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvCardno = null;
    target.tvIdentityno = null;
    target.inputFace = null;
    target.tvCardname = null;
    target.ivAddPhoto = null;

    // Listeners are removed so these views stop holding anonymous classes that reference the
    // activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewInputFace.setOnClickListener(null);
    viewInputFace = null;
    viewIvAddPhoto.setOnClickListener(null);
    viewIvAddPhoto = null;
  }
}
