/*
 * Shows the pending-commission list: a header total, then one card per order, each card holding a
 * nested list of its goods. During setup the fragment fills its titles from stored distribution
 * wording, builds the card adapter, and asks the presenter for page 1. Later pages are requested
 * through onLoadMoreData. For each response the presenter first calls loadEnd to set the header
 * total, then onSetAdapter with the rows, which are copied into mList, the list the adapter reads.
 * Tapping a card, or any goods row inside it, opens the detail screen for that card's order id.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.distribution.WaitRecordedBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.distribution.waitrecorded.detail.WaitRecordedDetailActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.TransHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 待入账记录
 */

public class WaitRecordedFragment extends BaseListFragment<IWaitRecordedContract.Presenter>
        implements IWaitRecordedContract.View {

    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.title)
    TransHeader mTransHeader;
    @BindView(R.id.wait_record)
    TextView waitRecordTitle;


    /**
     * Backing list shared with mAdapter. onSetAdapter changes it in place, so the adapter keeps
     * reading this same instance.
     */
    private List<WaitRecordedBean.ListBean> mList = new ArrayList<>();
    /**
     * Read once when the fragment object is built. initView relies on it and on its texts being
     * present.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public WaitRecordedFragment() {
    }


    /**
     * The bundle carries no arguments. It is attached so that getArguments returns a bundle rather
     * than nothing.
     */
    public static WaitRecordedFragment newInstance() {
        Bundle bundle = new Bundle();
        WaitRecordedFragment fragment = new WaitRecordedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_wait_recorded;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        DistributionWordsBean.TextsBean texts = mWordsBean.texts;
        mTransHeader.setTitle(texts.commission_wait_recorded);
        // The summary label reuses the same wording as the title and adds a currency unit in
        // parentheses.
        waitRecordTitle.setText(texts.commission_wait_recorded + "(元)");
        // Captured in a local so that every card's convert can build its label. For example, a
        // commission text of "Commission" becomes "Commission:".
        String commissionTitle = mWordsBean.texts.commission;
        mAdapter = new BaseQuickAdapter<WaitRecordedBean.ListBean, BaseViewHolder>(
                R.layout.item_wait_recorded, mList) {
            @Override
            protected void convert(BaseViewHolder helper, WaitRecordedBean.ListBean item) {

                // Fills one card. The days badge shows only when recorded_days is above zero: 0
                // hides it, while 3 shows the recorded_days string filled with 3. Money values get
                // a ¥ prefix and no other formatting.
                helper.setText(R.id.tv_date, item.getCreate_time())
                        .setVisible(R.id.tv_status, item.getRecorded_days() > 0)
                        .setText(R.id.tv_status, WaitRecordedFragment.this.getString(R.string.recorded_days, item.getRecorded_days()))
                        .setText(R.id.tv_commission, "¥" + item.getCommission())
                        .setText(R.id.tv_commission_left, commissionTitle + ":")
                        .setText(R.id.tv_real_price, "¥" + item.getPay_price());

                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                // A new goods adapter is built each time a card is bound, over that card's
                // goods_info list. This keeps a recycled card from showing another order's goods.
                BaseQuickAdapter goodsAdapter = new BaseQuickAdapter<WaitRecordedBean.ListBean.GoodsInfoBean, BaseViewHolder>(
                        R.layout.item_order_list_goods, item.getGoods_info()) {
                    @Override
                    protected void convert(BaseViewHolder helper, WaitRecordedBean.ListBean.GoodsInfoBean item) {
                        // A null thumb is replaced with an empty string before it reaches the
                        // image loader.
                        ImageLoader.getInstance().load(item.getThumb() == null ? "" : item.getThumb())
                                .context(helper.itemView.getContext())
                                .into(helper.getView(R.id.iv_item_profile));

                        // The price text size is set through UIUtils, with 12sp and 17sp converted
                        // to pixels. The refund marker is always hidden in this list.
                        helper.setText(R.id.tv_item_name, item.getTitle())
                                .setText(R.id.tv_item_sku, item.getOption_title())
                                .setText(R.id.tv_item_price,
                                        UIUtils.handlerPriceFontSize(item.getPrice(),
                                                ConvertUtils.sp2px(12f), ConvertUtils.sp2px(17f)))
                                .setText(R.id.tv_item_num, "×" + item.getTotal())
                                .setGone(R.id.tv_refund, false);
                    }
                };
                // A tap on a goods row uses the enclosing card's item, so it opens the same order
                // detail as a tap on the card itself.
                goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // 待入账详情
                    WaitRecordedDetailActivity.start(mContext, item.getOrder_id());
                });
                rvGoods.setAdapter(goodsAdapter);
            }
        };
        // The tapped row is read back from the adapter's data by position and cast to the card
        // bean type.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            WaitRecordedBean.ListBean item = (WaitRecordedBean.ListBean) adapter.getData()
                    .get(position);
            // 待入账详情
            WaitRecordedDetailActivity.start(mContext, item.getOrder_id());
        });

    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();

        // Requests the first page as soon as the base data setup has run.
        onLoadData();
    }

    @Override
    public void onLoadData() {

        // Resets to page 1 before the request. It passes isRefresh true so that the rows replace
        // the list instead of extending it.
        this.page = 1;
        onShowLoading();
        presenter.doLoadData(String.valueOf(page), true);
    }


    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh clears the old rows first, while a later page appends. For example, 10
            // rows followed by a page of 10 more leaves 20.
            mList.clear();
        }
        // The rows arrive untyped and are cast to the card bean type before they join mList. The
        // base call comes after, so it sees the updated list.
        mList.addAll((List<WaitRecordedBean.ListBean>) list);

        super.onSetAdapter(list, isRefresh);
    }

    @Override
    public void loadEnd(WaitRecordedBean waitRecordedBean) {
        // The header total comes from the whole response, so it is set again on every page load,
        // not only the first.
        tvCommission.setText(String.valueOf(waitRecordedBean.getWait_recorded()));
    }

    @Override
    protected void onLoadMoreData(String page) {
        // The presenter loads the given page with isRefresh false, so its rows are appended.
        presenter.doLoadMoreData(page);
    }

    @Override
    public void setPresenter(IWaitRecordedContract.Presenter presenter) {
        // A presenter is created only when this is called with null. A non-null argument is not
        // stored here.
        if (presenter == null) {
            this.presenter = new WaitRecordedPresenter(this);
        }
    }
}
