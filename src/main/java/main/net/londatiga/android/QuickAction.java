/*
 * Shows a popup of clickable action items anchored to a view, with an arrow pointing at the
 * anchor. Items are added one at a time into the track container of the inflated layout; in
 * horizontal mode a separator view goes between items. show measures the content, centers the
 * popup across the screen, places it above or below the anchor, aims the arrow at the anchor's
 * center and picks an entry animation. A click reports the item to the click listener and, unless
 * the item is sticky, dismisses the popup; the dismiss listener hears only about dismissals not
 * caused by such a click.
 */
package main.net.londatiga.android;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener {

    private View mRootView;
    private ImageView mArrowUp;
    private ImageView mArrowDown;
    private LayoutInflater mInflater;
    private ScrollView mScroller;
    private ViewGroup mTrack;
    private OnActionItemClickListener mItemClickListener;
    private OnDismissListener mDismissListener;
    private List<ActionItem> mActionItemList = new ArrayList<ActionItem>();
    /**
     * Set when a non-sticky item click starts the dismissal, so onDismiss skips the caller's
     * listener. show resets it to false.
     */
    private boolean mDidAction;
    /**
     * Count of items added. Each item's click handler keeps the value it had at add time as that
     * item's position.
     */
    private int mChildPos;
    /**
     * Next child index in mTrack. It runs ahead of mChildPos by one for each separator added.
     */
    private int mInsertPos;
    /**
     * Holds one of the ANIM_ constants. Any other value, such as the 5 set by the orientation
     * constructor, makes setAnimationStyle set no style.
     */
    private int mAnimStyle;
    /**
     * 0 means horizontal, where separators are added between items. It stays 0 with the
     * one-argument constructor.
     */
    private int mOrientation;
    private int rootWidth = 0;
    private boolean mAnimateTrack;
    private Animation mTrackAnim;

    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;

    public QuickAction(Context context) {
        super(context);

        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTrackAnim = AnimationUtils.loadAnimation(context, R.anim.rail);

        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;

                // Example: t = 0 gives 1.2 - 1.21 = -0.01, the peak of 1.2 comes at t = 1.1 / 1.55
                // ≈ 0.71, and t = 1 gives 1.2 - 0.2025 = 0.9975.
                return 1.2f - inner * inner;
            }
        });

        // Uses the quickaction layout, with the animation chosen automatically from the anchor
        // position and the track animation switched on.
        setRootViewId(R.layout.quickaction);
        mAnimStyle = ANIM_AUTO;
        mAnimateTrack = true;
        mChildPos = 0;
    }

    public QuickAction(Context context, int orientation) {

        super(context);

        mContext = context;
        mActionItemList = new ArrayList<ActionItem>();
        mOrientation = orientation;

        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 0 is horizontal, anything else vertical
        if (mOrientation != 0) {
            System.out.println("========2131558880");
            setRootViewId(R.layout.popup_vertical);
        } else {
            setRootViewId(R.layout.popup_horizontal);
        }

        // 5 matches none of the ANIM_ constants, so no window animation is chosen. mAnimateTrack
        // stays false and mTrackAnim is not loaded here, so show skips the track animation.
        mAnimStyle = 5;
        mChildPos = 0;

    }

    public ActionItem getActionItem(int index) {
        return mActionItemList.get(index);
    }

    public void setRootViewId(int id) {

        // The layout is inflated without a parent. The tracks, arrow and scroller views found here
        // must exist in any layout passed in, since addActionItem and show use them without null
        // checks.
        mRootView = mInflater.inflate(id, null);
        mTrack = mRootView.findViewById(R.id.tracks);

        mArrowDown = mRootView.findViewById(R.id.arrow_down);
        mArrowUp = mRootView.findViewById(R.id.arrow_up);

        mScroller = mRootView.findViewById(R.id.scroller);


        mRootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);
    }

    public void mAnimateTrack(boolean mAnimateTrack) {
        this.mAnimateTrack = mAnimateTrack;
    }

    public void setAnimStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    public void addActionItem(ActionItem action) {

        mActionItemList.add(action);

        // pos and actionId are captured now, so each handler reports its own item. pos equals the
        // item's index in mActionItemList because both grow together.
        final int pos = mChildPos;
        final int actionId = action.getActionId();


        action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
                }

                // Sticky items keep the popup open. Other items set mDidAction and post dismiss to
                // the view's queue, so it runs after this click finishes.
                if (!getActionItem(pos).isSticky()) {
                    mDidAction = true;

                    v.post(new Runnable() {
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });

        // Separators go before every item except the first, and only in horizontal mode. Example:
        // the third item arrives with mChildPos 2 and mInsertPos 3, so the separator goes at 3 and
        // the item at 4, and the counters end at 3 and 5.
        if (mOrientation == 0 && mChildPos != 0) {

            View sep = mInflater.inflate(R.layout.horiz_separator, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            sep.setLayoutParams(params);
            sep.setPadding(5, 0, 5, 0);

            mTrack.addView(sep, mInsertPos);

            mInsertPos++;
        }

        mTrack.addView(action, mInsertPos);

        mChildPos++;
        mInsertPos++;
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public int getActionItemCount() {

        return mActionItemList.size();
    }

    public void show(View anchor) {

        preShow();

        int xPos, yPos, arrowPos;

        // Reset so that a dismissal not caused by an item click reaches the dismiss listener.
        mDidAction = false;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                        + anchor.getHeight());

        // The content is measured before it is shown so its size can drive placement; this local
        // rootWidth holds the measured width.
        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootWidth = mRootView.getMeasuredWidth();
        int rootHeight = mRootView.getMeasuredHeight();

        // The popup is centered across the screen whatever the anchor's x position. Example: a
        // 1080-pixel screen and content 600 wide give xPos 240.
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();

        //自动调整菜单横向位置
        xPos = ((screenWidth - rootWidth) / 2);

        //自动调整上下位置
        if (rootHeight <= anchor.getTop()) {

            //在上面
            yPos = anchorRect.top - rootHeight;
            arrowPos = R.id.arrow_down;
        } else {

            //在下面
            yPos = anchorRect.bottom;
            arrowPos = R.id.arrow_up;
        }

        // The popup goes above the anchor, with the down arrow, when its height is at most
        // anchor.getTop(); otherwise it goes below, with the up arrow. The arrow offset is the
        // anchor's center measured from the popup's left edge: an anchor centered at 540 with xPos
        // 240 gives 300.
        showArrow(arrowPos, anchorRect.centerX() - xPos);
        setAnimationStyle(screenWidth, anchorRect.centerX(), arrowPos == R.id.arrow_down);

        // With NO_GRAVITY, xPos and yPos are used as absolute screen offsets.
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

        if (mAnimateTrack) {
            mTrack.startAnimation(mTrackAnim);
        }
    }

    /**
     * Set animation style
     *
     * @param screenWidth screen width
     * @param requestedX  distance from left edge
     * @param onTop       flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor and vice versa
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        // arrowPos is the arrow's left edge in screen coordinates, found by taking half the arrow
        // width from the anchor's center.
        int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;

        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_AUTO:
                // Example with a 1080-pixel screen: an arrowPos up to 270 grows from the left, 271
                // to 809 from the center, and 810 or more from the right.
                if (arrowPos <= screenWidth / 4) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                } else {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                }

                break;
        }
    }

    private void showArrow(int whichArrow, int requestedX) {
        final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp : mArrowDown;
        final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown : mArrowUp;


        // The up arrow's measured width is used for either arrow.
        final int arrowWidth = mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        //实时改变箭头位置
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        // requestedX is the anchor's centre from the popup's left edge. Example: 300 with an arrow
        // 40 wide gives a left margin of 280.
        param.leftMargin = requestedX - arrowWidth / 2;

        // INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);
    }

    public void setOnDismissListener(QuickAction.OnDismissListener listener) {
        // Hands this object, which implements PopupWindow.OnDismissListener, to the inherited
        // overload. The caller's listener is kept separately and is reached only through onDismiss
        // below.
        setOnDismissListener(this);

        mDismissListener = listener;
    }


    @Override
    public void onDismiss() {
        // Only dismissals not started by a non-sticky item click reach the caller's listener.
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    public interface OnActionItemClickListener {
        public abstract void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        public abstract void onDismiss();
    }
}
