/*
 * One tab of the withdrawal list. The status from its arguments filters every request sent through
 * ForwardDetailedPresenter. Each returned page is merged into mList, which backs the
 * BaseQuickAdapter that draws one row per record. Tapping a row opens ForwardDetailsActivity for
 * that record's id.
 */
package com.obvinia.eweishop.module.distribution.forward;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.distribution.ForwardDetailBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.distribution.forward.details.ForwardDetailsActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ForwardDetailedTabFragment extends BaseListFragment<IForwardDetailedContract.Presenter>
        implements IForwardDetailedContract.View {

    /**
     * Null for the unfiltered tab; otherwise the status string chosen by the parent from the tab
     * position.
     */
    private String forwardStatus;

    /**
     * Shared by the adapter and onSetAdapter. After initView it must stay the same instance,
     * because the adapter keeps this reference.
     */
    private List<ForwardDetailBean.ListBean> mList = new ArrayList<>();

    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static ForwardDetailedTabFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("forward_status", status);
        ForwardDetailedTabFragment fragment = new ForwardDetailedTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            forwardStatus = getArguments().getString("forward_status");
        }

        // Falls back to "余额" when no shop settings are cached.
        String balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        DistributionWordsBean.TextsBean textsBean = mWordsBean.texts;
        mList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<ForwardDetailBean.ListBean, BaseViewHolder>(R.layout.item_forward_detail, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ForwardDetailBean.ListBean item) {
                // For example, a record of type "0" reads as the withdraw wording, then "到", then
                // the balance title; any other type uses its type_text. The amount is drawn in
                // text_w4 when status is "-1" and in text_w1 otherwise. The status text takes the
                // colour string sent with the record.
                helper.setText(R.id.tv_detail, textsBean.withdraw + "到"
                        + ("0".equals(item.getType()) ? balanceTitle : item.getType_text()))
                        .setText(R.id.tv_detail_money, UIUtils.handlePlusOrReduce(item.getCommission()))
                        .setText(R.id.tv_date, item.getApply_time())
                        .setText(R.id.tv_status_text, item.getStatus_text())
                        .setTextColor(R.id.tv_detail_money,
                                ContextCompat.getColor(mContext,
                                        "-1".equals(item.getStatus()) ? R.color.text_w4 : R.color.text_w1))
                        .setTextColor(R.id.tv_status_text, Color.parseColor(item.getStatusColor()));
            }
        };
        // position indexes mList. This matches the rows on screen because the adapter draws from
        // the same list.
        mAdapter.setOnItemClickListener((adapter, view1, position) ->
                ForwardDetailsActivity.start(mContext, mList.get(position).getId()));
    }

    @Override
    protected void onLoadMoreData(String num) {
        presenter.doLoadMoreData(num);
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        // A refresh empties the list first, so page 1 replaces all rows and every later page
        // appends to them.
        if (isRefresh) {
            mList.clear();
        }
        // Expects ForwardDetailBean.ListBean elements, which is what the presenter passes in.
        mList.addAll((Collection<? extends ForwardDetailBean.ListBean>) list);
        super.onSetAdapter(list, isRefresh);
    }

    @Override
    protected void lazyInitDatas() {
        // The first request is triggered from the base class's lazy hook rather than from
        // initData.
        onLoadData();
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }

    @Override
    protected String getEmptyViewText() {
        return "暂无" + mWordsBean.texts.withdraw_detail;
    }

    @Override
    public void setPresenter(IForwardDetailedContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new ForwardDetailedPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        // Resets page before the request, then shows loading until the presenter hides it on
        // success.
        page = 1;
        onShowLoading();
        presenter.doLoadData(forwardStatus, String.valueOf(page), true);
    }

}
