// Stand-in for com.example.refreshview.CustomRefreshView (not served by Maven Central): a list with
// pull-to-refresh and load-more. A SwipeRefreshLayout holds a RecyclerView (linear by default); a
// pull calls onRefresh, and once the last row is shown (scrolled or laid out) onLoadMore is called,
// until complete() ends the load and onNoMore() stops further loads (a pull turns them on again).
// setEmptyView's text is shown while the adapter has no rows.
package com.example.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomRefreshView extends FrameLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private OnLoadListener onLoadListener;
    private RecyclerView.Adapter<?> adapter;
    private boolean loadingMore;
    private boolean noMore;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            noMore = false;
            loadingMore = false;
            if (onLoadListener != null) {
                onLoadListener.onRefresh();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** Sets the text shown while the list has no rows. */
    public void setEmptyView(String text) {
        emptyView.setText(text);
        updateEmptyView();
    }

    /** Ends the running refresh or load-more. */
    public void complete() {
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
    }

    /** No further pages: the end of the list asks for no more until the next pull. */
    public void onNoMore() {
        noMore = true;
        loadingMore = false;
    }

    private void updateEmptyView() {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty && emptyView.getText().length() > 0 ? VISIBLE : GONE);
    }

    private void checkLoadMore() {
        if (onLoadListener == null || adapter == null || loadingMore || noMore || swipeRefreshLayout.isRefreshing()) {
            return;
        }
        int count = adapter.getItemCount();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (count == 0 || !(lm instanceof LinearLayoutManager)) {
            return;
        }
        // GridLayoutManager is a LinearLayoutManager too.
        if (((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1) {
            loadingMore = true;
            onLoadListener.onLoadMore();
        }
    }
}
