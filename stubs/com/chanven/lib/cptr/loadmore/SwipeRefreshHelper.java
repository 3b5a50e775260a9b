// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr, not served here): drives a
// SwipeRefreshLayout and asks for more rows when its RecyclerView is scrolled to the end.
package com.chanven.lib.cptr.loadmore;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout mRefreshLayout;
    private OnSwipeRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;

    /** The RecyclerView is the layout's first RecyclerView child, looked up once it is laid out. */
    public SwipeRefreshHelper(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onfresh();
                }
            }
        });
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mRefreshLayout.getChildCount(); i++) {
                    View child = mRefreshLayout.getChildAt(i);
                    if (child instanceof RecyclerView) {
                        ((RecyclerView) child).addOnScrollListener(mScrollListener);
                        return;
                    }
                }
            }
        });
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mLoadMoreEnable && !mLoadingMore && !mRefreshLayout.isRefreshing()
                    && mLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                mLoadingMore = true;
                mLoadMoreListener.loadMore();
            }
        }
    };

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /** Shows the spinner and refreshes as a pull would. */
    public void autoRefresh() {
        mRefreshLayout.setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onfresh();
        }
    }

    public void refreshComplete() {
        mRefreshLayout.setRefreshing(false);
    }

    /** Ends a load-more; hasMore false stops further ones until setLoadMoreEnable(true). */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mLoadMoreEnable = hasMore;
    }

    public void setNoMoreData() {
        mLoadingMore = false;
        mLoadMoreEnable = false;
    }
}
