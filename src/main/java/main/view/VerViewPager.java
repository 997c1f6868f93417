/*
 * Turns the horizontal ViewPager into a vertical one in two steps. A page transformer cancels each
 * page's sideways slide and moves the page up or down instead. Touch handling swaps the axes, so a
 * vertical drag reaches the pager as the horizontal drag it expects.
 */
package main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖直方向翻页的ViewPager（公告滚动条）
 */
public class VerViewPager extends ViewPager {

    public VerViewPager(Context context) {
        this(context, null);
    }

    public VerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 把横向翻页换成纵向：页面横向位置抵消，纵向随翻页移动
     */
    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are hidden. For the rest, position 1 places the page
            // one full height below and -1 one full height above.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    /**
     * 交换触摸事件的横纵坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Axes are swapped by fraction, not by value: on a 400x100 view, a touch at y=50 becomes
        // x=200.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The second swap restores the event's coordinates after the pager has seen it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
