/*
 * Shows the account's balance change history as a list in which each row gives a time, a signed
 * amount and an expandable detail text, plus a button that opens the recharge screen. initData
 * calls onLoadData, which shows the loading state and asks BalanceDetailPresenter for a refresh
 * load. The presenter calls back onSetAdapter, which fills mList, the list the adapter displays.
 * While the fragment is registered with EventBus, a RefreshEvent triggers onRefresh.
 */
package com.obvinia.eweishop.module.nav.me.balance.detail;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.nav.me.balance.recharge.BalanceRechargeActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.ExpandableLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceDetailFragment extends BaseListFragment<IBalanceDetailContract.Presenter>
        implements IBalanceDetailContract.View {

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    private String balanceTitle;
    /**
     * Backing list of the adapter built in initView; onSetAdapter changes it in place, so the
     * adapter sees the new rows without being handed another list.
     */
    private List<BalanceOrScoreEntity.ListBean> mList = new ArrayList<>();
    /**
     * Shared by every row and passed with the row's adapter position to ExpandableLayout.setText
     * on each bind.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    /**
     * Read once when the fragment object is built; getTitle falls back to a fixed label when it is
     * null.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    public static BalanceDetailFragment newInstance() {
        Bundle args = new Bundle();
        BalanceDetailFragment fragment = new BalanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setRecyclerViewDivider() {
        super.setRecyclerViewDivider();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRecyclerViewDivider();
        // Listeners are set again on every bind, so a recycled row's checkbox and layout act on
        // the item now bound to it rather than an earlier one.
        mAdapter = new BaseQuickAdapter<BalanceOrScoreEntity.ListBean, BaseViewHolder>(R.layout.item_score_and_balance, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BalanceOrScoreEntity.ListBean item) {
                helper.setText(R.id.tv_time, item.getCreate_time())
                        .setText(R.id.tv_money, UIUtils.handlePlusOrReduce(item.getChange_value()));

                ExpandableLayout expandableLayout = helper.getView(R.id.tv_expand);
                CheckBox checkBox = helper.getView(R.id.cb_collapse);
                expandableLayout.setText(item.getDetails(), mCollapsedStatus, helper.getAdapterPosition(), checkBox);
                // Keeps the checkbox in step with the layout: expanding checks it, collapsing
                // unchecks it, and a tap on the checkbox collapses the text.
                expandableLayout.setOnExpandStateChangeListener((view1, isExpanded) -> checkBox.setChecked(isExpanded));
                checkBox.setOnClickListener(v -> expandableLayout.collapse());
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData();
    }

    @Override
    public void onSetAdapter(List<?> listData, boolean isRefresh) {
        // A refresh drops the earlier rows first, otherwise new rows are appended. Callers must
        // pass ListBean items: the cast is unchecked, so a wrong element type only fails when
        // convert reads it.
        if (isRefresh)
            mList.clear();
        //noinspection unchecked
        mList.addAll((Collection<? extends BalanceOrScoreEntity.ListBean>) listData);

        super.onSetAdapter(listData, isRefresh);
    }

    @Override
    protected String getTitle() {
        // Example: with no stored shop settings the title is "余额明细"; otherwise it is the shop's
        // balance text followed by "明细".
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        return balanceTitle + "明细";
    }

    @Override
    public void setPresenter(IBalanceDetailContract.Presenter presenter) {
        // A BalanceDetailPresenter bound to this fragment is created only when the argument is
        // null; a non-null argument is not stored.
        if (presenter == null)
            this.presenter = new BalanceDetailPresenter(this);
    }

    @SingleClick
    @OnClick(R.id.tv_recharge)
    void recharge(View view) {
        ActivityUtils.startActivity(BalanceRechargeActivity.class);
    }

    @Override
    public void onLoadData() {
        // Loading is shown before the request; the presenter hides it when a non-null list
        // arrives.
        onShowLoading();
        presenter.doLoadData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a second register call, which EventBus rejects, when
        // onStart runs again after a stop; registration lasts until onDestroy, so events also
        // arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataChange(RefreshEvent event) {
        onRefresh();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_score_and_balance_detail;
    }
}
