/*
 * Shows a paged list of purchased goods that still need a comment, and each row opens the
 * write-comment screen. initView reads the order id from the arguments and builds the adapter.
 * initData starts the first load through the presenter, which then calls back onSetAdapter or the
 * loading and no-more hooks. A RefreshEvent posted on the default EventBus restarts loading from
 * page one.
 */
package com.obvinia.eweishop.module.orders.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.item.comment.write.WriteCommentActivity;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderUserCommentFragment extends BaseListFragment<IOrderUserCommentContract.Presenter> implements IOrderUserCommentContract.View {
    /**
     * This field only ever holds 1, because later pages reach the presenter from the base class
     * through onLoadMoreData.
     */
    private int page = 1;
    String orderId = "";

    public static OrderUserCommentFragment newInstance(String param1) {
        Bundle args = new Bundle();
        OrderUserCommentFragment fragment = new OrderUserCommentFragment();
        args.putString("orderId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getString returns null when the key is absent. The TextUtils.isEmpty checks here and
            // in the presenter treat null the same as an empty id.
            orderId = arguments.getString("orderId");
        }
        setRecyclerViewDivider();
        mAdapter = new BaseQuickAdapter<OrderUserCommentBean.ListBean, BaseViewHolder>(R.layout.item_commentlist_body) {
            @Override
            protected void convert(BaseViewHolder helper, OrderUserCommentBean.ListBean item) {
                ImageLoader.getInstance()
                        .load(item.getThumb())
                        .context(helper.itemView.getContext())
                        .into(helper.getView(R.id.iv_commentlist_image));
                // The price text is sized by UIUtils, using 12sp and 17sp converted to pixels.
                helper.setText(R.id.tv_commentlist_itemname, item.getTitle())
                        .setText(R.id.tv_commentlist_itemsku, item.getOption_title())
                        .setText(R.id.tv_commentlist_itemprice, UIUtils.handlerPriceFontSize(item.getGoods_price(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)));
                // Without an order id the row's own id goes to the comment screen; with one, its
                // order_goods_id is used. For example, an item with id 5 and order_goods_id 9
                // sends 9 when the list was opened for an order.
                String id = "";
                if (TextUtils.isEmpty(orderId)) {
                    id = item.getId();
                } else {
                    id = item.getOrder_goods_id();
                }
                // This is copied into a local that is never reassigned, because the click lambda
                // can only capture effectively final variables.
                String finalId = id;
                helper.getView(R.id.tv_commentlist_comment).setOnClickListener((View v) -> WriteCommentActivity.start(mContext,finalId,item.getThumb(),"0"));
            }
        };
        setShowEndNums(10);
    }

    /**
     * This runs on the main thread because it drives the loading view. It resets to page one and
     * reloads.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public  void envenOrderCommentRefresh(RefreshEvent event){
       page = 1;
       onLoadData();
    }

    @Override
    protected void onLoadMoreData(String page) {
        // The base class supplies the page number. When an order id is set, the presenter answers
        // this call without making a request.
        presenter.doLoadMoreData(page);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        onLoadData();
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        // Every call is a refresh, so the rows already shown are replaced.
        presenter.doLoadData(String.valueOf(page), true);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void setPresenter(IOrderUserCommentContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new OrderUserCommentPresenter(this);
        }
    }

    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {
        // A refresh replaces the rows and a load-more appends to them. The adapter data is changed
        // before the base class is called.
        if (isRefresh) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(data);
        super.onSetAdapter(data, isRefresh);
    }

    @Override
    protected String getEmptyViewText() {
        return "暂无待评价商品";
    }

    @Override
    protected String getTitle() {
        return "评价晒单";
    }
}
