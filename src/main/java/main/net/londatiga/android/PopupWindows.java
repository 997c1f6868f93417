/*
 * Wraps one PopupWindow for subclasses. The constructor installs a dismiss-on-outside-touch
 * interceptor and fetches the WindowManager. setContentView stores the root view. preShow needs
 * that root: it throws without one, then sets the background, wrap-content size and focus, and
 * reattaches the root.
 */
package main.net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The base of the popups: a PopupWindow that shows the content view set with setContentView and
 * closes when touched outside.
 */
public class PopupWindows {
    protected Context mContext;
    protected PopupWindow mWindow;
    protected View mRootView;
    protected WindowManager mWindowManager;

    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        // ACTION_OUTSIDE events dismiss the popup and are consumed; every other touch returns
        // false and is handled normally.
        mWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                mWindow.dismiss();
                return true;
            }
            return false;
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Readies the window before it is shown. */
    protected void preShow() {
        // Fails fast, because a popup without content cannot be sized or shown.
        if (mRootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // Color 0 is fully transparent, so only the content view's own drawing is visible.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }

    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
