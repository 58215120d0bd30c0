/*
 * Builds a SwipeRefreshLayout that holds a RecyclerView, and forwards both gestures to one
 * PullLoadMoreListener: a pull-down calls onRefresh, and a downward scroll that reaches the last
 * row calls onLoadMore. The caller must set a listener, call setLinearLayout and set an adapter
 * before the user can scroll, since the scroll check casts the layout manager to
 * LinearLayoutManager and both callbacks use the listener. The load flag and the refresh spinner
 * stay on until setPullLoadMoreCompleted.
 */
package com.sellavel.lingsan.view.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks the listener to refresh,
 * scrolling to the last row asks it to load more; setPullLoadMoreCompleted ends either.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Set when onLoadMore is sent and cleared only by setPullLoadMoreCompleted, so reaching the
     * end asks once per load.
     */
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires only while moving down the list, with no load or refresh running, and with
                // the last row visible: with 20 items, last visible position 19 triggers it and 18
                // does not.
                if (dy > 0 && !loadingMore && !swipeRefreshLayout.isRefreshing()
                        && ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() == rv.getAdapter().getItemCount() - 1) {
                    // Set before the call so that further scroll events during the load are
                    // ignored.
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    /** Lays the rows out in a vertical list. */
    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** The refresh or the loading of more has finished. */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        // Hides the pull-down spinner; clearing loadingMore lets the next arrival at the end ask
        // again.
        swipeRefreshLayout.setRefreshing(false);
    }
}
