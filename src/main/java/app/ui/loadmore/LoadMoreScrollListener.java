/*
 * Triggers load-more on a LoadMoreRecyclerView when the user scrolls toward its end. onScrolled
 * checks the scroll direction and asks isSlideToBottom whether the last items are within
 * preloadOffset of view. If no load is running and the adapter allows it, it marks the view as
 * loading, resets the footer model and calls the view's onLoadMore listener. Loading state,
 * adapter and listener all live on the wrapped view, not in this listener.
 */
package app.ui.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.list.ChatAdapter;
import app.list.StatefulModel;

import com.pelrotia.tietie.view.list.LoadMoreRecyclerView;

/**
 * 滑动加载更多的监听器
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final LoadMoreRecyclerView recyclerView;

    /**
     * @param loadMoreRecyclerView 加载更多的控件
     */
    public LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {

        this.recyclerView = loadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A reversed list grows toward the top, so moving toward its end means dy below zero; a dy
        // of zero never triggers.
        if ((dy > 0 && !this.recyclerView.isReverse) || (dy < 0 && this.recyclerView.isReverse)) {

            boolean canLoadNext = isSlideToBottom();

            if (!this.recyclerView.isLoading) {
                ChatAdapter currentAdapter = this.recyclerView.loadMoreAdapter;
                if (currentAdapter != null && currentAdapter.loadMoreEnabled && canLoadNext && null != this.recyclerView.onLoadMoreListener) {

                    // Setting isLoading before calling the listener stops later scroll events from
                    // firing onLoadMore again while this load runs.
                    this.recyclerView.isLoading = true;

                    ChatAdapter adapter = this.recyclerView.loadMoreAdapter;
                    if (adapter != null && adapter.loadMoreEnabled) {
                        // 重置加载更多条目的状态并刷新该条目
                        StatefulModel loadMoreModel = adapter.loadMoreModel;
                        // The footer model's mode is set to 0 and the whole adapter is refreshed,
                        // so the footer redraws before loading starts.
                        loadMoreModel.mode = 0;
                        adapter.notifyDataSetChanged();
                    }
                    this.recyclerView.onLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * 判断RecyclerView是否已经滑动到底部尾部。
     *
     * @return 是否已经滑动到底部
     */
    private boolean isSlideToBottom() {
        boolean isSlideBottom = false;

        if (this.recyclerView.layoutType == 2) {

            // 适配瀑布流布局
            int itemCount = this.recyclerView.getLayoutManager().getItemCount();

            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) this.recyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
            if (lastVisibleItemPositions.length > 0) {
                for (int pos : lastVisibleItemPositions) {
                    // Threshold match: 20 items with preloadOffset 2 triggers when a last visible
                    // position reaches 17 or beyond.
                    if (pos >= (itemCount - 1 - this.recyclerView.preloadOffset)) {
                        isSlideBottom = true;
                        break;
                    }
                }
            }
        } else {

            // For a layoutType other than 0, 1 or 2 this stays 0, so the test passes only when at
            // most preloadOffset items lie outside the visible children.
            int firstVisibleItemPosition = 0;

            if (this.recyclerView.layoutType == 1) {
                GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            } else if (this.recyclerView.layoutType == 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            }

            int itemCount = this.recyclerView.getLayoutManager().getItemCount();
            int visibleItemCount = this.recyclerView.getLayoutManager().getChildCount();

            // Example: with 50 items, 10 children on screen and preloadOffset 3, the test 40 <=
            // first + 3 holds once the first visible position reaches 37.
            if ((itemCount - visibleItemCount) <= firstVisibleItemPosition + this.recyclerView.preloadOffset) {
                isSlideBottom = true;
            }
        }
        return isSlideBottom;
    }
}
