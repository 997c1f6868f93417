/*
 * Rolls a list of styled notice lines through a VerViewPager, one line per page, moving on every
 * time milliseconds and wrapping from the last line to the first. The constructor copies the list
 * and attaches the adapter and a page listener, so RollChange reports each selected page and
 * RollClick reports the page of a tapped line. startTrans starts a timer that keeps rescheduling
 * itself on the main thread. setListPath swaps the content and jumps back to the first page
 * without animation.
 */
package main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告竖向滚动：把每条公告放进VerViewPager的一页，每隔time毫秒翻到下一条
 */
public class RollVerticalUtil {

    public interface RollCallBack {
        void RollClick(int index);

        void RollChange(int index);
    }

    private final Context context;
    private final VerViewPager viewPager;
    private final int time;
    private final RollCallBack callBack;
    /**
     * A private copy of the lines, read by both the adapter and the timer; setListPath is the way
     * to change it.
     */
    private final List<SpannableString> listPath = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return listPath.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView tv = new TextView(context);
            tv.setText(listPath.get(position));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // position is captured when the page is built. getItemPosition returns POSITION_NONE,
            // so after notifyDataSetChanged the pager rebuilds its pages and the captured
            // positions match the new list.
            tv.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.RollClick(position);
                }
            });
            container.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return tv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With zero or one line there is nothing to roll to, but the timer still reschedules,
            // so rolling begins once setListPath supplies more lines. With 3 lines, page 2 goes to
            // (2 + 1) % 3 = 0.
            if (listPath.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % listPath.size());
            }
            handler.postDelayed(this, time);
        }
    };

    public RollVerticalUtil(Context context, VerViewPager viewPager, List<SpannableString> listPath, int time,
                            RollCallBack callBack) {
        this.context = context;
        this.viewPager = viewPager;
        this.time = time;
        this.callBack = callBack;
        if (listPath != null) {
            this.listPath.addAll(listPath);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (RollVerticalUtil.this.callBack != null) {
                    RollVerticalUtil.this.callBack.RollChange(position);
                }
            }
        });
    }

    public void setListPath(List<SpannableString> list) {
        listPath.clear();
        listPath.addAll(list);
        adapter.notifyDataSetChanged();
        // false jumps straight to page 0 without the scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * 开始滚动（重复调用只保留一个定时）
     */
    public void startTrans() {
        handler.removeCallbacks(roll);
        handler.postDelayed(roll, time);
    }
}
