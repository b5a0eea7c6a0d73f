/*
 * Paged list of withdraw history records that opens a record's detail screen when an item is
 * tapped. initData loads page one as a refresh through BalanceWithdrawHistoryPresenter, and the
 * base list fragment asks for later pages through onLoadMoreData. Results arrive in onSetAdapter,
 * which updates mList, the list handed to the adapter, before passing them on to the base class.
 */
package com.obvinia.eweishop.module.nav.me.balance.withdraw;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.balance.WithdrawHistoryBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.distribution.forward.details.ForwardDetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WithdrawHistoryFragment extends BaseListFragment<IBalanceWithdrawHistoryContract.Presenter>
    implements IBalanceWithdrawHistoryContract.View {

  private List<WithdrawHistoryBean.ListBean> mList;

  public static WithdrawHistoryFragment newInstance() {
    return new WithdrawHistoryFragment();
  }

  @Override protected void lazyInitDatas() {

  }

  /**
   * A presenter is created only when the argument is null, and it is bound to this fragment; a
   * non-null argument is not stored.
   */
  @Override public void setPresenter(IBalanceWithdrawHistoryContract.Presenter presenter) {
    if (presenter == null) {
      this.presenter = new BalanceWithdrawHistoryPresenter(this);
    }
  }

  @Override protected void initView(View rootView) {
    super.initView(rootView);

    mList = new ArrayList<>();
    mAdapter =
        new BaseQuickAdapter<WithdrawHistoryBean.ListBean, BaseViewHolder>(R.layout.item_forward_detail, mList) {
          @Override
          protected void convert(BaseViewHolder helper, WithdrawHistoryBean.ListBean item) {
            // The amount uses color text_w4 when status is "-1" and text_w1 otherwise; the status
            // text color comes from Color.parseColor, which throws IllegalArgumentException on a
            // string it cannot parse.
            helper.setText(R.id.tv_detail, item.getLog_text())
                .setText(R.id.tv_detail_money, item.getApply_price())
                .setText(R.id.tv_date, item.getApply_time())
                .setText(R.id.tv_status_text, item.getStatus_text())
                .setTextColor(R.id.tv_detail_money, ContextCompat.getColor(mContext,
                    "-1".equals(item.getStatus()) ? R.color.text_w4 : R.color.text_w1))
                .setTextColor(R.id.tv_status_text, Color.parseColor(item.getStatusColor()));
          }
        };
    // position indexes mList directly, because mList is the list the adapter was built on.
    mAdapter.setOnItemClickListener(
        (adapter, view, position) -> ForwardDetailsActivity.start(mContext, mList.get(position).getId()));
  }

  @Override public void initData() {
    super.initData();
    onLoadData();
  }

  @Override public void onSetAdapter(List<?> list, boolean isRefresh) {
    // A refresh clears the old rows first, so they are replaced rather than duplicated. The cast
    // is unchecked and assumes the presenter passes ListBean items.
    if (isRefresh) {
      mList.clear();
    }
    mList.addAll((Collection<? extends WithdrawHistoryBean.ListBean>) list);
    super.onSetAdapter(list, isRefresh);
  }

  @Override protected void onLoadMoreData(String page) {
    presenter.doLoadMoreData(page);
  }

  @Override public void onLoadData() {
    // Resets page to 1 and requests it as a refresh, so the first load replaces anything already
    // shown.
    page = 1;
    onShowLoading();
    presenter.doLoadData(String.valueOf(page), true);
  }

  @Override protected String getEmptyViewText() {
    return "暂无提现记录";
  }

  @Override public String getTitle() {
    return "提现记录";
  }
}
