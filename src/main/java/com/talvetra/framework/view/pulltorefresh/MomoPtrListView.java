/*
 * List view that adds a LoadMoreButton footer and calls ptrListener.onAction() when more data is
 * wanted. onInit calls setupLoadMoreButton, which inflates the button once, wraps it in a
 * FrameLayout and adds that as a footer, starting hidden. A request comes from an idle scroll near
 * the end of the data or from a click on the button; both go through loadMore. loadMore blocks the
 * request unless the button exists and is enabled, visible and not loading. It then sets loading
 * to true and starts the spinner. loadMore never clears that flag, so further requests stay
 * blocked until something resets loading.
 */
package com.talvetra.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import app.base.log.DebugLogger;
import app.ui.listener.ActionListener;
import app.base.widget.res.AnimationRes;
import app.base.widget.res.LayoutRes;
import app.resource2.StringResources;

import com.galravan.mdlog.MDLog;
import com.talvetra.momo.android.view.HandyListView;

/**
 * 可上拉加载
 */
@Deprecated
public class MomoPtrListView extends HandyListView {
    public LoadMoreButton loadMoreButton;
    public ActionListener ptrListener;
    /**
     * Number of items before the end at which loading starts; 0 means the last data item must be
     * visible.
     */
    public int loadMoreOffset; //加载更多的 偏移量，默认为0
    public FrameLayout loadMoreContainer;

    public boolean supportLoadMore;
    public boolean supportSwipeRefresh;

    public boolean loadMoreVisible;

    public MomoPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.supportLoadMore = true;
        this.supportSwipeRefresh = true;
        this.loadMoreVisible = true;
        this.loadMoreOffset = 0;
    }

    /**
     * 触发加载更多
     * @param momoPtrListView
     */
    public static void triggerLoadMore(MomoPtrListView momoPtrListView) {
        momoPtrListView.loadMore();
    }

    @Override
    public void onInit() {
        super.onInit();
        supportSwipeRefresh =true;
        supportLoadMore =true;
        setupLoadMoreButton();
    }


    @Override
    public void onScrollStateChange(AbsListView view, int scrollState) {
        super.onScrollStateChange(view, scrollState);

        // 0 is AbsListView's idle state; 1 (touch scroll) and 2 (fling) never start a load.
        switch (scrollState) {
            case 0:
                int total = getDataCount();
                // Header rows are subtracted so positions line up with data items. For example,
                // with 1 header, 20 items and offset 0, last visible position 20 gives 19 >= 19
                // and loads; offset 3 would start at 16.
                int last = getLastVisiblePosition() - getHeaderViewsCount();
                if (last >= total - 1 - loadMoreOffset)
                {
                    loadMore();
                }
                break;
            case 1:
            case 2:
                break;
        }
    }
    /**
     * With checkLater true the button is shown (0 = VISIBLE) only when allowed, supported, present
     * and the data is non-empty, otherwise set to 8 (GONE); with false it is always hidden.
     */
    public final void updateLoadMoreVisibility(boolean checkLater)
    {
        if (checkLater)
        {
            boolean isEmpty = (getDataCount() == 0);

            if ((this.loadMoreVisible) && (supportLoadMore)  && (this.loadMoreButton != null) && (!isEmpty)) { //如果数据为空，不显示加载按钮
                this.loadMoreButton.setVisibility(0);
            }else{
                if (this.loadMoreButton != null)
                    this.loadMoreButton.setVisibility(8);
            }

            return;
        }

        if (this.loadMoreButton != null)
            this.loadMoreButton.setVisibility(8);
    }

    public final void loadMore() {
        boolean canSend = true;
        if (supportLoadMore && loadMoreButton != null) {
            if (!loadMoreButton.isEnabled()) {
                canSend = false;
                DebugLogger.getInstance().d("kai===* loadMoreButton.isEnabled() FALSE");
            } else if (!(loadMoreButton.getVisibility() == View.VISIBLE && !loadMoreButton.loading) || loadMoreButton.loading) {
                canSend = false;
                DebugLogger.getInstance().d("kai===* is loading more : " + loadMoreButton.loading + "  返回");
            } else {
                canSend = !loadMoreButton.loading;
                if (!canSend) {
                    DebugLogger.getInstance().e("kai------onLoadMore 已经在加载中，返回");
                }
            }
        }else {
            DebugLogger.getInstance().e("kai------onLoadMore 没有开启加载更多");
            canSend = false;
        }
        if (!canSend) {
            return;
        }

        // Non-null here, since canSend can stay true only in the branch that checked
        // loadMoreButton != null.
        LoadMoreButton button = this.loadMoreButton;
        if (!button.loading) {
            button.loading = true;
            if (button.loadingIcon.getVisibility() != View.VISIBLE) {
                button.loadingIcon.setVisibility(View.VISIBLE);
            }
            button.loadingIcon.clearAnimation();
            button.loadingIcon.startAnimation(AnimationUtils.loadAnimation(button.getContext(), AnimationRes.old_loading));
            button.loadingText.setText(StringResources.old_ptr_loading_more_ing);
        }
        if (this.ptrListener != null) {
            DebugLogger.getInstance().e("kai------onLoadMore 开始回调");
            this.ptrListener.onAction();
        }
    }


    public final void setupLoadMoreButton() {
        if (this.supportLoadMore) {
            if (this.loadMoreButton == null) {
                // attachToRoot false only supplies layout params from this list; the layout's root
                // must be a LoadMoreButton or the cast fails.
                loadMoreButton = (LoadMoreButton) LayoutInflater.from(getContext()).inflate(LayoutRes.button_listview_load_more, this, false);
                loadMoreButton.setOnLoadMoreClickListener(new LoadMoreButton.OnLoadMoreClickListener() {
                    @Override
                    public void onClick(View view) {
                        DebugLogger.getInstance().d("kai-----load More Button click");
                        triggerLoadMore(MomoPtrListView.this);
                    }
                });
                loadMoreContainer = new FrameLayout(getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                loadMoreContainer.setLayoutParams(params);
                loadMoreContainer.addView(loadMoreButton);
                addFooterView(loadMoreContainer);
            }
            // A new or existing button is hidden here; it reappears only through
            // updateLoadMoreVisibility(true), as called from onSizeChanged.
            this.updateLoadMoreVisibility(false);
        } else {
            if (this.loadMoreButton != null)
                this.loadMoreButton.setVisibility(8);
        }
    }

    /**
     * Returns the footer container, not the button itself, or null before setup.
     */
    public View getLoadMoreButton() {
        if (this.loadMoreContainer != null)
            return this.loadMoreContainer;
        else {
            return null;
        }
    }
    /**
     * 设置是否需要显示加载更多按钮
     */
    public void setSupportLoadMore(boolean supportLoadMore) {
        this.supportLoadMore = supportLoadMore;
        setupLoadMoreButton();
    }

    public ActionListener getOnPtrListener() {
        return ptrListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLoadMoreVisibility(true);
    }

    public void setOnPtrListener(ActionListener listener)
    {
        this.ptrListener = listener;
    }

    public void setLoadMoreBackgroundColor(int color)
    {
        if (loadMoreButton != null)
        {
            loadMoreButton.setBackgroundColor(color);
            return;
        }
    }

    public void setProgressViewOffset(int progressViewOffset) {
        if (progressViewOffset < 0) {
            MDLog.e("ListView", "Please bind SwipeRefreshLayout at first!");
            return;
        }
    }

    public void setRefereshColors(int... colorRes){
    }


    public void setLoadMoreButtonEnabled(boolean enabled)
    {
        if (loadMoreButton != null)
            loadMoreButton.setEnabled(enabled);
    }

    /**
     * The visibility flag is recorded only when the button exists, so calls made before setup are
     * ignored.
     */
    public void setLoadMoreButtonVisible(boolean visible)
    {
        if (this.loadMoreButton != null)
        {
            loadMoreVisible = visible;
            loadMoreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
    }

    public void setLoadMoreOffset(int offset)
    {
        loadMoreOffset = offset;
    }

    public void setLoadMoreText(String text)
    {
        if (this.loadMoreButton != null)
            this.loadMoreButton.setText(text);
    }

    public void setLoadMoreText(int resId)
    {
        if (this.loadMoreButton != null)
            this.loadMoreButton.setText(resId);
    }

    /**
     * 下拉刷新是否支持，默认情况下是支持的
     */
    public void setSupportSwipeRefresh(boolean support){
        this.supportSwipeRefresh = support;
        throw new NullPointerException();
    }
}
