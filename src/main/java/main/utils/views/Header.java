/*
 * Builds a blue title bar in code from three white 18sp text views: a "<" label on the left, a
 * title that fills the spare width with centred text, and a right label that starts empty. Taps on
 * the two side labels go to the ClickListener set through setClickListener. With no listener set,
 * a left tap finishes the host when its context is an Activity, and a right tap does nothing.
 * setTvTitle and setTvRight change only the text.
 */
package main.utils.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title bar of the screens: a back button on the left, the title, and an optional right button. */
public class Header extends LinearLayout {
    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private ClickListener clickListener;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1E88E5);
        // Padding is 12dp turned into pixels, e.g. 24px on each side at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        tvLeft = text("<");
        tvTitle = text("");
        tvTitle.setGravity(Gravity.CENTER);
        tvRight = text("");
        addView(tvLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the width the two wrap-content side labels
        // leave, so the title stays between them.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The listener field is read at tap time, so a listener set after construction still takes
        // effect.
        tvLeft.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onLeftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onRightClick();
            }
        });
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(18);
        return tv;
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Hands out the back label itself, so callers can change it directly.
     */
    public View getLeftView() {
        return tvLeft;
    }
}
