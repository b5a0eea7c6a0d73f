/*
 * Shows a history of credit changes, each row with a time, a signed amount and a details text that
 * expands and collapses. initData triggers onLoadData, which asks ScorePresenter for a refresh.
 * The presenter returns rows through onSetAdapter, which refills mList, the list the adapter was
 * built over. The screen title and empty text use the credit label from the stored shop settings.
 */
package com.obvinia.eweishop.module.nav.me.score;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.balance.BalanceOrScoreEntity;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.ExpandableLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ScoreFragment extends BaseListFragment<IScoreContract.Presenter> implements IScoreContract.View {

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    private List<BalanceOrScoreEntity.ListBean> mList = new ArrayList<>();
    /**
     * Expand state per row, shared by all rows and handed to each ExpandableLayout together with
     * the row's adapter position, so a recycled view can be shown with the right state.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * Set in getTitle and read by getEmptyViewText; if the empty text is built before the title,
     * the string starts with "null".
     */
    private String scoreTitle;
    /**
     * Read once when the fragment object is constructed, so settings saved later are not picked up
     * by this instance.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    public static ScoreFragment newInstance() {
        Bundle args = new Bundle();
        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        // The unchecked cast means data must hold BalanceOrScoreEntity.ListBean items; a null data
        // list makes addAll throw NullPointerException.
        mList.addAll((Collection<? extends BalanceOrScoreEntity.ListBean>) data);

        super.onSetAdapter(data, isRefresh);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRecyclerViewDivider();
        // The shared layout includes a recharge view that this screen hides.
        tvRecharge.setVisibility(View.GONE);
        mAdapter = new BaseQuickAdapter<BalanceOrScoreEntity.ListBean, BaseViewHolder>(R.layout.item_score_and_balance, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BalanceOrScoreEntity.ListBean item) {
                helper.setText(R.id.tv_time, item.getCreate_time())
                        .setText(R.id.tv_money, UIUtils.handlePlusOrReduce(item.getChange_value()));
                ExpandableLayout tvExpand = (ExpandableLayout) helper.getView(R.id.tv_expand);
                CheckBox cbCollapse = (CheckBox) helper.getView(R.id.cb_collapse);
                // The checkbox mirrors the expand state, and tapping it collapses the text; both
                // listeners are set again on every bind, so a recycled holder reacts only to its
                // current row.
                tvExpand.setText(item.getDetails(), mCollapsedStatus, helper.getAdapterPosition(), cbCollapse);
                tvExpand.setOnExpandStateChangeListener((textView, isExpanded) -> cbCollapse.setChecked(isExpanded));
                cbCollapse.setOnClickListener(view1 -> tvExpand.collapse());
            }
        };
        // This fragment attaches its adapter to the RecyclerView itself.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData();
    }

    @Override
    protected String getTitle() {
        // The default label is used when no shop settings are stored; otherwise the configured
        // credit text is used.
        scoreTitle = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
        return scoreTitle + "明细";
    }

    @Override
    protected String getEmptyViewText() {
        return "暂无" + scoreTitle + "明细";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_score_and_balance_detail;
    }

    @Override
    public void setPresenter(IScoreContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new ScorePresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        // Every load is a refresh, so the list is always replaced.
        presenter.doLoadData(true);
    }
}
