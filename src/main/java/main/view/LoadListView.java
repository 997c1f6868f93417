package main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnRefreshListener for the next page when the last row comes into view
 * (while bottom loading is on), and for a refresh when pulled down at the top. onRefreshComplete
 * ends the running load.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private OnRefreshListener onRefreshListener;
    private boolean bottomLoad = true;
    private boolean loading;
    private float downY = -1;

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Whether reaching the end of the list asks for the next page. */
    public void setBottomLoad(boolean bottomLoad) {
        this.bottomLoad = bottomLoad;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (bottomLoad && !loading && onRefreshListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onRefreshListener.onViewLoad();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pull = ev.getY() - downY;
                if (downY >= 0 && pull > getResources().getDisplayMetrics().density * 80 && !loading
                        && onRefreshListener != null) {
                    loading = true;
                    onRefreshListener.onViewRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
