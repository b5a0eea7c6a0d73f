/*
 * Displays a paged list of refund requests. It loads page 1 as a refresh on startup and leaves
 * paging to RefundListPresenter. Results come back through onSetAdapter, which clears the backing
 * list on a refresh and appends otherwise. Each row's detail button opens that refund's detail
 * screen by id.
 */
package com.obvinia.eweishop.module.orders.refund.list;

import android.os.Bundle;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.OrderRefundListEntity;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.orders.refund.RefundDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RefundListFragment extends BaseListFragment<IRefundListContract.Presenter>
        implements IRefundListContract.View {

    /**
     * Backing list shared with the adapter; onSetAdapter changes it in place so the adapter sees
     * the same instance, and row clicks read ids from it by position.
     */
    private List<OrderRefundListEntity.ListBeanX.ListBean> mRefundList = new ArrayList<>();

    public static RefundListFragment newInstance() {
        Bundle args = new Bundle();
        RefundListFragment fragment = new RefundListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // Triggers the first fetch as soon as base initialisation finishes.
        onLoadData();
    }

    @Override
    protected void initView(android.view.View view) {
        super.initView(view);

        setRecyclerViewDivider(R.drawable.recyclerview_divider_grey_10dp);

        mAdapter = new BaseQuickAdapter<OrderRefundListEntity.ListBeanX.ListBean, BaseViewHolder>(R.layout.item_order_refund_list, mRefundList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderRefundListEntity.ListBeanX.ListBean item) {
                ImageView ivItmProfile = helper.getView(R.id.iv_item_profile);
                ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(ivItmProfile);

                // Type "3" selects the refund-only icon and any other value selects the refund
                // icon, so type "1" shows order_aftersale_refund. Only the detail button is
                // registered for child clicks.
                helper.setText(R.id.tv_status, item.getStepText())
                        .setText(R.id.tv_item_name, item.getTitle())
                        .setText(R.id.tv_seller, item.getShop_name())
                        .setText(R.id.tv_item_sku, item.getOption_title())
                        .setText(R.id.tv_item_num, "×" + item.getTotal())
                        .setText(R.id.tv_type, item.getTypeText())
                        .setImageResource(R.id.iv_type,
                                "3".equals(item.getType()) ? R.mipmap.order_aftersale_refundonly : R.mipmap.order_aftersale_refund)
                        .addOnClickListener(R.id.tv_detail);
            }
        };

        mAdapter.setOnItemChildClickListener((adapter, view13, position) -> {
            switch (view13.getId()) {
                // 详情
                case R.id.tv_detail:
                    // The position indexes mRefundList directly, so the list must stay in step
                    // with the adapter's data.
                    RefundDetailActivity.start(mContext, mRefundList.get(position).getId());
                    break;
            }

        });

        setShowEndNums(10);
        setShowBottomView(false);

    }

    @Override
    protected void onLoadMoreData(String page) {
        presenter.doLoadMoreData(page);
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void setPresenter(IRefundListContract.Presenter presenter) {
        // When called with null, builds a RefundListPresenter bound to this fragment.
        if (presenter == null) {
            this.presenter = new RefundListPresenter(this);
        }
    }

    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {
        // On a refresh the old rows are dropped first: a refresh returning 3 rows leaves exactly
        // 3, while a later page of 3 grows the list to 6.
        if (isRefresh) {
            mRefundList.clear();
        }
        if (data.size() > 0) {
            mRefundList.addAll((List<OrderRefundListEntity.ListBeanX.ListBean>) data);
        }
        super.onSetAdapter(data, isRefresh);
    }

    @Override
    public void onLoadData() {
        // Resets the inherited page counter so a reload starts from the first page and is sent as
        // a refresh.
        page = 1;
        onShowLoading();
        presenter.doLoadData(String.valueOf(page), true);
    }

    @Override
    protected String getTitle() {
        return "维权列表";
    }

    @Override
    protected String getEmptyViewText() {
        return "暂无订单";
    }
}
