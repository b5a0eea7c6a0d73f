/*
 * Shows one status tab of distribution orders as a paged RecyclerView built on BaseListFragment.
 * Its status comes from the fragment arguments, and it creates its own
 * DistributionOrderListPresenter. The presenter calls back into onSetAdapter with each page. The
 * first load is lazy, through lazyInitDatas. Later full reloads come from onLoadData, either
 * through the base class or when a RefreshEvent arrives on the EventBus, which the fragment
 * listens to from onStart until onDestroy. Each order row holds a nested list of goods, and
 * tapping the row or any goods item opens that order's detail screen.
 */
package com.obvinia.eweishop.module.distribution.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionOrderListBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.distribution.order.detail.DistributionOrderDetailActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DistributionOrderListTabFragment
        extends BaseListFragment<IDistributionOrderListContract.Presenter>
        implements IDistributionOrderListContract.View {
    /**
     * Status filter read from the arguments in initView; it is passed unchanged to the presenter
     * on every first-page load.
     */
    private String orderStatus;
    private DistributionWordsBean mWordsBean;

    /**
     * Puts the status in the arguments under "order_status" so that it survives when the system
     * re-creates the fragment.
     */
    public static DistributionOrderListTabFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("order_status", status);

        DistributionOrderListTabFragment fragment = new DistributionOrderListTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DistributionOrderListTabFragment() {
        // Required empty public constructor
        mWordsBean = SpManager.getDistriWords();
    }

    @Override
    protected String getEmptyViewText() {
        // Builds the empty state text from a fixed prefix and the configured commission order
        // label.
        return "暂无" + mWordsBean.texts.commission_order;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // With no arguments, orderStatus stays null and null is sent as the status filter.
        if (getArguments() != null) {
            orderStatus = getArguments().getString("order_status");
        }

        // Commission label read once here and captured by the adapter, so every row uses the same
        // wording.
        final String commission = mWordsBean.texts.commission;
        recyclerView.setBackgroundResource(R.color.bg);

        // Order row adapter; each row shows date, status, commission and amount paid, followed by
        // its own goods list.
        mAdapter = new BaseQuickAdapter<DistributionOrderListBean.ListBean, BaseViewHolder>(R.layout.item_wait_recorded) {
            @Override
            protected void convert(BaseViewHolder helper, DistributionOrderListBean.ListBean item) {
                helper.setText(R.id.tv_date, item.getCreate_time())
                        .setText(R.id.tv_status, item.getStatus_text())
                        .setText(R.id.tv_commission_left, commission + ":")
                        .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,
                                "-1".equals(item.getStatus()) || "3".equals(item.getStatus()) ?
                                        R.color.text_w2 : R.color.m))
                        .setText(R.id.tv_commission, "¥" + item.getCommission())
                        .setText(R.id.tv_real_price, "¥" + item.getPay_price());

                // Each order row holds its own RecyclerView; a new goods adapter is created every
                // time the row is bound.
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);

                BaseQuickAdapter<DistributionOrderListBean.ListBean.GoodsInfoBean, BaseViewHolder> adapter =
                        new BaseQuickAdapter<DistributionOrderListBean.ListBean.GoodsInfoBean, BaseViewHolder>(
                                R.layout.item_order_list_goods, item.getGoods_info()) {
                            @Override
                            protected void convert(BaseViewHolder holder, DistributionOrderListBean.ListBean.GoodsInfoBean item) {
                                // A null thumbnail is passed as an empty string, so the image load
                                // gets a string and never null.
                                ImageLoader.getInstance().load(item.getThumb() != null ? item.getThumb() : "")
                                        .context(holder.itemView.getContext())
                                        .into(holder.getView(R.id.iv_item_profile));

                                holder.setText(R.id.tv_item_name, item.getTitle())
                                        .setText(R.id.tv_item_sku, item.getOption_title())
                                        .setText(R.id.tv_item_price,
                                                UIUtils.handlerPriceFontSize(item.getPrice(),
                                                        ConvertUtils.sp2px(12),
                                                        ConvertUtils.sp2px(17)))
                                        .setText(R.id.tv_item_num, "×" + item.getTotal())
                                        .setGone(R.id.tv_refund, false);
                            }
                        };

                // The item here is the order bound to the row, not the goods item, so tapping any
                // product opens that order's detail.
                adapter.setOnItemClickListener((a, v, pos) ->
                        DistributionOrderDetailActivity.start(mContext, item.getOrder_id()));
                rvGoods.setAdapter(adapter);
            }
        };

        // The tapped position is looked up in the adapter data to get the order id for the detail
        // screen.
        mAdapter.setOnItemClickListener((BaseQuickAdapter a, View v, int pos) -> {
            DistributionOrderListBean.ListBean orderBean = ((DistributionOrderListBean.ListBean) mAdapter.getData().get(pos));
            DistributionOrderDetailActivity.start(mContext, orderBean.getOrder_id());
        });
    }

    @Override
    protected void onLoadMoreData(String page) {
        presenter.doLoadMoreData(page);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, so the check stops a second
        // registration; unregistering waits until onDestroy, so events still arrive while the
        // fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderStatusChange(RefreshEvent event) {
        // Any RefreshEvent reloads this tab from page 1, whatever its payload.
        onLoadData();
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        // A refresh empties the current rows first; a later page is appended after the existing
        // rows.
        if (isRefresh) mAdapter.getData().clear();
        mAdapter.getData().addAll(list);
        super.onSetAdapter(list, isRefresh);
    }

    @Override
    protected void lazyInitDatas() {
        // The first page is requested lazily instead of in initData.
        onLoadData();
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }

    @Override
    public void setPresenter(IDistributionOrderListContract.Presenter presenter) {
        // A presenter is created only when null is passed in; a non-null argument is ignored and
        // the field is left unchanged.
        if (presenter == null) {
            this.presenter = new DistributionOrderListPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        // Resets paging to the first page before the request, so load more continues from this
        // page.
        page = 1;
        onShowLoading();
        presenter.doLoadData(orderStatus, String.valueOf(page), true);
    }
}
