/*
 * Base for paged lists: it supplies a RecyclerView inside a SmartRefreshLayout, wires
 * pull-to-refresh and load-more, and takes presenter callbacks through IBaseListView. page starts
 * at 1; onRefresh resets it and calls presenter.doRefresh, while load-more increments it and
 * passes the new number to onLoadMoreData. onSetAdapter and onShowNoMore choose between refreshing
 * rows, showing an empty view and ending load-more. onHideLoading closes the first-load dialog
 * once, and after that it only stops the refresh animation.
 */
package com.obvinia.eweishop.module.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.PromptManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseListFragment<T extends IBasePresenter> extends LazyBaseFragment<T> implements IBaseListView<T>, OnRefreshListener {
    /**
     * Must be assigned by the subclass before initData runs, because initData attaches the
     * load-more listener to it.
     */
    public BaseQuickAdapter mAdapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout swipeRefreshLayout;
    protected LinearLayout llEmptyView;
    /**
     * One-based page number shared by refresh and load-more.
     */
    protected int page = 1;
    private boolean isShowEmptyView = true;
    private boolean isNeedCustomEmptyView = true;
    protected boolean isShowMore = true;
    /**
     * The value -1 turns off the row-count threshold in onShowNoMore.
     */
    private int showEndNums = -1;
    /**
     * The first onHideLoading sets this to false.
     */
    private boolean isFirstLoad = true;
    private boolean showBottomView = true;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_list);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        if (this.getTitle() != null) {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() throws NullPointerException {

        //加载更多
        mAdapter.setOnLoadMoreListener(
                () -> {
                    // The page is incremented before loading, so the first load-more after page 1
                    // requests "2"; a refresh later resets it to 1.
                    page++;
                    onLoadMoreData(String.valueOf(page));
                }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {

        // This only notifies the adapter and reads data just for its size, so the rows shown are
        // whatever the adapter already holds.
        if (data.size() > 0) {
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {
                // After a refresh, load-more is turned off when the first page does not fill the
                // screen.
                mAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            }
        } else {
            if (isRefresh) {
                mAdapter.notifyDataSetChanged();
                // A fresh empty view is inflated on each empty refresh; llEmptyView is assigned
                // first so showCustomEmptyView can change it.
                View view = getLayoutInflater().inflate(R.layout.list_emptyview, null);
                llEmptyView = view.findViewById(R.id.ll_empty_view);
                if (!isNeedCustomEmptyView) {
                    llEmptyView.setGravity(Gravity.CENTER);
                } else {
                    showCustomEmptyView();
                }
                ImageView imageView = view.findViewById(R.id.iv_empty);
                TextView textView = view.findViewById(R.id.tv_empty);
                // The defaults -1 and null keep the layout's own image and text.
                if (getEmptyViewImageRes() != -1) {
                    imageView.setImageResource(getEmptyViewImageRes());
                }
                if (getEmptyViewText() != null) {
                    textView.setText(getEmptyViewText());
                }
                if (isShowEmptyView()) {
                    mAdapter.setEmptyView(view);
                }
            } else {
                // An empty page that is not a refresh means the list is exhausted.
                onShowNoMore();
            }
        }
    }

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }

    @DrawableRes
    protected int getEmptyViewImageRes() {
        return -1;
    }

    protected String getEmptyViewText() {
        return null;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
    }

    public void setNeedCustomEmptyView(boolean isNeed) {
        this.isNeedCustomEmptyView = isNeed;
    }

    /**
     * 设置自定义空视图
     */
    protected void showCustomEmptyView() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (swipeRefreshLayout != null) {
            // Ends any running refresh animation so it is not still spinning when the screen
            // returns.
            swipeRefreshLayout.finishRefresh(true);
        }

    }

    protected void setRecyclerViewDivider() {
        setRecyclerViewDivider(R.drawable.recyclerview_divider_grey);
    }

    protected void setRecyclerViewDivider(@DrawableRes int drawableRes) {
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, drawableRes));
        recyclerView.addItemDecoration(divider);

    }

    public void onRefresh() {
        onRefresh(swipeRefreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;

        // Assumes a LinearLayoutManager; any other manager type throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // Always refreshes. When not at the top it first jumps to row 5 and smooth-scrolls
        // to 0, so the animation stays short.
        if (firstItem <= 0) {
            presenter.doRefresh();
        } else {
            recyclerView.scrollToPosition(5);
            recyclerView.smoothScrollToPosition(0);
            presenter.doRefresh();
        }

    }

    @Override
    public void onShowNoMore() {

        // With the defaults (isShowMore true, showEndNums -1) any size gives true; with isShowMore
        // true and showEndNums 10, 6 rows gives false and 12 gives true; with isShowMore false and
        // showEndNums 10 it is always false.
        boolean hasMoreNums = (isShowMore || showEndNums < 0) && mAdapter.getData().size() >= showEndNums;

        // The flag passed to loadMoreEnd is its gone flag, so a true hasMoreNums shows the
        // end-of-list footer and false hides it.
        mAdapter.loadMoreEnd(!hasMoreNums);
        // When the footer is hidden, 10dp of unclipped bottom padding leaves space below the last
        // row instead.
        if (!hasMoreNums && showBottomView) {
            //添加bottomview
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), ConvertUtils.dp2px(10));
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }

        swipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onShowLoading() {
        PromptManager.showLoadingDialog(mContext);
    }

    @Override
    public void onHideLoading() {
        mAdapter.loadMoreComplete();
        // The first call closes the dialog opened by onShowLoading; every later call only finishes
        // the refresh header.
        if (isFirstLoad) {
            PromptManager.closeLoadingDialog();
            isFirstLoad = false;
        } else {
            swipeRefreshLayout.finishRefresh();
        }
    }

    public void setShowMore(boolean isShow) {
        this.isShowMore = isShow;
    }

    /**
     * Row count from which the end-of-list footer may show; see onShowNoMore.
     */
    protected void setShowEndNums(int nums) {
        this.showEndNums = nums;
    }

    /**
     * Hook for load-more; it receives the page number as a string.
     */
    protected void onLoadMoreData(String pageNum) {

    }

    public void setShowBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
    }
}
