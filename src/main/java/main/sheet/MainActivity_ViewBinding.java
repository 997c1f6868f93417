/*
 * Fills a MainActivity's view fields from its layout and attaches click handlers to five
 * LinearLayouts, then undoes both on unbind. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view is set. The two-argument
 * constructor looks up each required view by id and assigns it to the matching field. For each of
 * the five clickable layouts it also keeps its own reference, so unbind can detach the listener
 * after the activity's fields are cleared. unbind may run only once per binding.
 */
package main.sheet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private MainActivity target;

    /**
     * Held apart from target.llFirstPage so unbind can still reach the view to remove its listener
     * after it has nulled the activity's fields; the four fields below serve the same purpose for
     * the other clickable rows.
     */
    private View viewLlFirstPage;

    private View viewLlSecondPage;

    private View viewLlThirdPage;

    private View viewLlChangeBus;

    private View viewLlMadeCustom;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the search root, so every id looked up below must already be in the
        // window's view hierarchy when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Reused for each clickable row: it first holds the untyped view, so the same instance can
        // be cast into the activity's field and also receive the listener.
        View view;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        // This id resolves from com.hengyu.util.R rather than the app's own R, yet it is searched
        // in the same layout; the layout must contain that id or the lookup fails.
        target.radioGroup = Utils.findRequiredViewAsType(source, com.hengyu.util.R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
        target.ivFirstPage = Utils.findRequiredViewAsType(source, R.id.ivFirstPage, "field 'ivFirstPage'", ImageView.class);
        target.tvFirstPage = Utils.findRequiredViewAsType(source, R.id.tvFirstPage, "field 'tvFirstPage'", TextView.class);
        // The description string names both the field and the handler method so that, if the id is
        // missing, the failure message says which binding broke.
        view = Utils.findRequiredView(source, R.id.llFirstPage, "field 'llFirstPage' and method 'setLlFirstPage'");
        target.llFirstPage = Utils.castView(view, R.id.llFirstPage, "field 'llFirstPage'", LinearLayout.class);
        viewLlFirstPage = view;
        // Butterknife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being handled, so a quick double tap runs setLlFirstPage once rather than
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLlFirstPage();
            }
        });
        target.ivSecondPage = Utils.findRequiredViewAsType(source, R.id.ivSecondPage, "field 'ivSecondPage'", ImageView.class);
        target.tvSecondPage = Utils.findRequiredViewAsType(source, R.id.tvSecondPage, "field 'tvSecondPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llSecondPage, "field 'llSecondPage' and method 'setLlSecondPage'");
        target.llSecondPage = Utils.castView(view, R.id.llSecondPage, "field 'llSecondPage'", LinearLayout.class);
        viewLlSecondPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLlSecondPage();
            }
        });
        target.ivThirdPage = Utils.findRequiredViewAsType(source, R.id.ivThirdPage, "field 'ivThirdPage'", ImageView.class);
        target.tvThirdPage = Utils.findRequiredViewAsType(source, R.id.tvThirdPage, "field 'tvThirdPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llThirdPage, "field 'llThirdPage' and method 'setLlThirdPage'");
        target.llThirdPage = Utils.castView(view, R.id.llThirdPage, "field 'llThirdPage'", LinearLayout.class);
        viewLlThirdPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLlThirdPage();
            }
        });
        target.ivChangeBus = Utils.findRequiredViewAsType(source, R.id.ivChangeBus, "field 'ivChangeBus'", ImageView.class);
        target.tvChangeBus = Utils.findRequiredViewAsType(source, R.id.tvChangeBus, "field 'tvChangeBus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llChangeBus, "field 'llChangeBus' and method 'setLlChangeBus'");
        target.llChangeBus = Utils.castView(view, R.id.llChangeBus, "field 'llChangeBus'", LinearLayout.class);
        viewLlChangeBus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLlChangeBus();
            }
        });
        target.ivMadeCustom = Utils.findRequiredViewAsType(source, R.id.ivMadeCustom, "field 'ivMadeCustom'", ImageView.class);
        target.tvMadeCustom = Utils.findRequiredViewAsType(source, R.id.tvMadeCustom, "field 'tvMadeCustom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llMadeCustom, "field 'llMadeCustom' and method 'setLlMadeCustom'");
        target.llMadeCustom = Utils.castView(view, R.id.llMadeCustom, "field 'llMadeCustom'", LinearLayout.class);
        viewLlMadeCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLlMadeCustom();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying into a local and nulling the field before any clearing makes a repeated unbind
        // throw IllegalStateException instead of clearing twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so any code in MainActivity that
        // runs after unbind must not dereference them.
        target.frameLayout = null;
        target.rb1 = null;
        target.rb2 = null;
        target.radioGroup = null;
        target.rb3 = null;
        target.ivFirstPage = null;
        target.tvFirstPage = null;
        target.llFirstPage = null;
        target.ivSecondPage = null;
        target.tvSecondPage = null;
        target.llSecondPage = null;
        target.ivThirdPage = null;
        target.tvThirdPage = null;
        target.llThirdPage = null;
        target.ivChangeBus = null;
        target.tvChangeBus = null;
        target.llChangeBus = null;
        target.ivMadeCustom = null;
        target.tvMadeCustom = null;
        target.llMadeCustom = null;

        // Listeners are removed through the stored references because the activity's fields were
        // nulled just above; each anonymous listener holds the activity, so detaching it drops the
        // view's link back to it.
        viewLlFirstPage.setOnClickListener(null);
        viewLlFirstPage = null;
        viewLlSecondPage.setOnClickListener(null);
        viewLlSecondPage = null;
        viewLlThirdPage.setOnClickListener(null);
        viewLlThirdPage = null;
        viewLlChangeBus.setOnClickListener(null);
        viewLlChangeBus = null;
        viewLlMadeCustom.setOnClickListener(null);
        viewLlMadeCustom = null;
    }
}
