/*
 * Shows one tab of coupons, chosen by the coupon_status argument, as a paged list built on
 * BaseListFragment. onCreate maps the status to a request type, and lazyInitDatas starts the first
 * load. The presenter then pushes pages back through onSetAdapter, which keeps mList in step with
 * the adapter rows so the click handlers can index it by position. Rows are styled by the tab
 * status, and each response is also offered to an optional DataChangeListener.
 */
package com.obvinia.eweishop.module.coupon.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.coupon.CouponListBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.coupon.detail.CouponDetailActivity;
import com.obvinia.eweishop.module.goods.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponListTabFragment extends BaseListFragment<ICouponListContract.Presenter>
    implements ICouponListContract.View {

  private int status = 0;
  private String type = null;
  private String pagesize = "20";
  private List<CouponListBean.ListBean> mList;
  private DataChangeListener mDataChangeListener;

  /**
   * Lets an owner observe every loaded response. It receives the response through loadEnd before
   * the rows are added.
   */
  public interface DataChangeListener {
    void change(CouponListBean response);
  }

  public static CouponListTabFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("coupon_status", type);
    CouponListTabFragment fragment = new CouponListTabFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      status = getArguments().getInt("coupon_status", 0);
      // Status 0 maps to usable, 1 to used, and any other value to expired. CouponListFragment
      // passes the tab index, so the third tab (index 2) requests expired coupons.
      switch (status) {
        case 0:
          type = "usable";
          break;
        case 1:
          type = "used";
          break;
        default:
          type = "expired";
          break;
      }
    }
  }

  @Override
  protected void lazyInitDatas() {
    onLoadData();
  }

  @Override
  protected void initView(View view) {
    super.initView(view);
    // mList is handed to the adapter as its data and is refilled only by onSetAdapter.
    mList = new ArrayList<>();
    mAdapter = new BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder>(
            R.layout.item_coupon, mList) {
      @Override
      protected void convert(BaseViewHolder helper, CouponListBean.ListBean item) {
        int bgResId;
        // Status 0 and any unmatched value keep the to-use button and tip visible, use the main
        // colour, and use the normal background. Used (1) and expired (2) hide them, grey the
        // text, and swap the background.
        switch (status) {
          case 0:
          default:
            helper.setGone(R.id.tv_to_use, true)
                .setGone(R.id.iv_coupon_tip, true)
                .setTextColor(R.id.tv_left, ContextCompat.getColor(mContext, R.color.m))
                .setTextColor(R.id.tv_right, ContextCompat.getColor(mContext, R.color.m))
                .setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.m));
            bgResId = R.mipmap.common_coupon_normal;
            break;
          case 1:
            helper.setGone(R.id.tv_to_use, false)
                .setGone(R.id.iv_coupon_tip, false)
                .setTextColor(R.id.tv_left,  ContextCompat.getColor(mContext, R.color.text_w2))
                .setTextColor(R.id.tv_right, ContextCompat.getColor(mContext, R.color.text_w2))
                .setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.text_w2));
            bgResId = R.mipmap.common_coupon_used;
            break;
          case 2:
            helper.setGone(R.id.tv_to_use, false)
                .setGone(R.id.iv_coupon_tip, false)
                .setTextColor(R.id.tv_left,  ContextCompat.getColor(mContext, R.color.text_w2))
                .setTextColor(R.id.tv_right, ContextCompat.getColor(mContext, R.color.text_w2))
                .setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.text_w2));
            bgResId = R.mipmap.common_coupon_invalid;
            break;
        }
        helper.addOnClickListener(R.id.tv_to_use);
        helper.setBackgroundRes(R.id.rl_coupon, bgResId);
        // tv_left is shown only for coupon type "0" and tv_right for every other type, so exactly
        // one of them appears. An enough of 0 uses the no-threshold text, while 50 fills
        // coupon_enough with "50".
        helper.setText(R.id.coupon_title, item.getTitle())
            .setText(R.id.tv_enough, item.getEnough() == 0 ? getString(R.string.coupon_enough_none)
                : getString(R.string.coupon_enough, String.valueOf(item.getEnough())))
            .setText(R.id.tv_price, item.getAmount())
            .setGone(R.id.tv_left, "0".equals(item.getType()))
            .setGone(R.id.tv_right, !("0".equals(item.getType())))
            .setText(R.id.tv_time, getString(R.string.coupon_time, item.getStart_time(),
                item.getEnd_time()))
            .setGone(R.id.iv_coupon_tip, status != 1 && status != 2)
            .setImageResource(R.id.iv_coupon_tip, item.isIs_new() ? R.mipmap.couponlist_label_new
                : R.mipmap.couponlist_label_overdue);
      }
    };
    recyclerView.setAdapter(mAdapter);
    // Tapping the to-use button opens the goods list for that coupon's id. position indexes mList,
    // which matches the adapter rows.
    mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
      switch (view1.getId()) {
        case R.id.tv_to_use:
          GoodsListActivity.start(mContext, mList.get(position).getId(), true);
          break;
      }
    });
    // Tapping a row opens the coupon detail, passing the coupon id and this tab's status as
    // extras.
    mAdapter.setOnItemClickListener((adapter, view1, position) -> {
      Intent detailIntent= new Intent(mContext, CouponDetailActivity.class);
      detailIntent.putExtra("coupon_id", mList.get(position).getId());
      detailIntent.putExtra("coupon_status", status);
      ActivityUtils.startActivity(detailIntent);
    });
  }

  @Override
  public void onSetAdapter(List<?> list, boolean isRefresh) {
    // A refresh clears the old rows first, while a load-more appends, so a second page of 20
    // leaves mList 40 long before the base class is called.
    if (isRefresh) mList.clear();
    //noinspection unchecked
    mList.addAll((List<CouponListBean.ListBean>) list);
    super.onSetAdapter(list, isRefresh);
  }

  @Override
  protected void initData() throws NullPointerException {
    super.initData();
  }

  @Override
  public void setPresenter(ICouponListContract.Presenter presenter) {
    // Builds its own CouponListPresenter only when given null; a non-null argument leaves
    // this.presenter unchanged.
    if (presenter == null) {
      this.presenter = new CouponListPresenter(this);
    }
  }

  @Override
  public void onLoadData() {
    // Resets paging to the first page and shows loading before requesting with isRefresh true, so
    // onSetAdapter replaces the list instead of appending.
    page = 1;
    onShowLoading();
    presenter.doLoadData(type, String.valueOf(page), pagesize, true);
  }

  @Override
  protected void onLoadMoreData(String page) {
    presenter.doLoadMoreData(page);
  }

  @Override
  public void loadEnd(CouponListBean response) {
    if (mDataChangeListener != null) mDataChangeListener.change(response);
  }

  public void setDataChangeListener(DataChangeListener dataChangeListener) {
    mDataChangeListener = dataChangeListener;
  }

  @Override
  protected int getEmptyViewImageRes() {
    return R.mipmap.nocoupons;
  }

  @Override
  protected String getEmptyViewText() {
    return "暂无优惠券";
  }
}
