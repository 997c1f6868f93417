/*
 * Binds PreventionActivity's four clickable views into its fields: the back icon, the right icon,
 * and the two card layouts. Every click is routed into the activity's single onClick(View), which
 * chooses its action by view id. The one-argument constructor searches the window's decor view.
 * Each bound view is also kept in a private field, so unbind can detach its listener after
 * clearing the activity's fields. unbind may run only once.
 */
package main.sheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hysoft.smartbushz.R;

public class PreventionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the binding is already spent.
     */
    private PreventionActivity target;

    private View viewIvLeft;

    private View viewIvRightImg;

    private View viewCloudBusCard;

    private View viewBusCard;

    public PreventionActivity_ViewBinding(PreventionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreventionActivity_ViewBinding(final PreventionActivity target, View source) {
        this.target = target;

        View view;
        // Naming both the field and the onClick method in the description means a missing id
        // produces an error that points at this binding.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onClick's switch on getId picks the
                // branch; all four listeners are identical apart from the view they sit on.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rightImg, "field 'ivRightImg' and method 'onClick'");
        target.ivRightImg = Utils.castView(view, R.id.iv_rightImg, "field 'ivRightImg'", ImageView.class);
        viewIvRightImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cloudBusCard, "field 'cloudBusCard' and method 'onClick'");
        target.cloudBusCard = Utils.castView(view, R.id.cloudBusCard, "field 'cloudBusCard'", RelativeLayout.class);
        viewCloudBusCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.busCard, "field 'busCard' and method 'onClick'");
        target.busCard = Utils.castView(view, R.id.busCard, "field 'busCard'", RelativeLayout.class);
        viewBusCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PreventionActivity target = this.target;
        // A second unbind finds the target already null and throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.ivRightImg = null;
        target.cloudBusCard = null;
        target.busCard = null;

        // Listeners are cleared through the private references because the activity's fields were
        // nulled above; removing them also drops each listener's hold on the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRightImg.setOnClickListener(null);
        viewIvRightImg = null;
        viewCloudBusCard.setOnClickListener(null);
        viewCloudBusCard = null;
        viewBusCard.setOnClickListener(null);
        viewBusCard = null;
    }
}
