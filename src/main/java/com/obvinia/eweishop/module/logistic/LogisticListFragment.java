/*
 * Lists the shipments of one order. initView reads the order id and pads the recycler view. Each
 * shipment is bound to a card showing its number, goods count, carrier, tracking number, status
 * text and first goods thumbnail. Tapping a card opens the detail screen for that shipment.
 * initData calls onLoadData, which shows loading and asks the presenter for a refresh. Results
 * come back through onSetAdapter, which keeps mListBeanList equal to what the adapter shows.
 */
package com.obvinia.eweishop.module.logistic;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.logistic.LogisticListEntity.ListBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.logistic.detail.LogisticDetailActivity;
import com.obvinia.eweishop.utils.CommentUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LogisticListFragment extends BaseListFragment<ILogisticListContract.Presenter>
        implements ILogisticListContract.View {

    /**
     * This same instance is the adapter's data, so changes made in onSetAdapter change what the
     * adapter binds, and the click handler indexes into it.
     */
    private List<ListBean> mListBeanList = new ArrayList<>();

    private static final String ORDERID = "order_id";
    private String orderId;

    public static LogisticListFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(ORDERID, orderId);
        LogisticListFragment fragment = new LogisticListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString(ORDERID);
        }
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
        recyclerView.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5),
                ConvertUtils.dp2px(10), ConvertUtils.dp2px(5));
        mAdapter = new BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_logisticlist_new, mListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ListBean item) {
                // The format argument is position plus one, so the first card is numbered 1.
                helper.setText(R.id.tv_title, getString(R.string.logistic_num, helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_goods_num, getString(R.string.logistic_goods_num, item.getGoods_count()))
                        .setText(R.id.tv_express_name, item.getExpress_name())
                        .setText(R.id.tv_express_code, item.getExpress_sn());
                // The copy button copies this card's tracking number, captured from the bound
                // item.
                helper.getView(R.id.tv_copy).setOnClickListener((v) -> CommentUtils.copyToClipboard(mContext, item.getExpress_sn()));
                // Without express data, or with an empty step list, fixed placeholder texts are
                // shown. Otherwise the step of the first data entry is shown.
                if (item.getExpress() == null) {
                    helper.setText(R.id.tv_status, "暂无状态");
                    helper.setText(R.id.tv_status_text, "暂无物流信息");
                } else {
                    helper.setText(R.id.tv_status, item.getExpress().getState_text());
                    if (item.getExpress().getData() != null && item.getExpress().getData().size() > 0) {
                        helper.setText(R.id.tv_status_text, item.getExpress().getData().get(0).getStep());
                    } else {
                        helper.setText(R.id.tv_status_text, "暂无物流信息");
                    }
                }
                RoundedImageView imageView = helper.getView(R.id.iv_image);
                // Only the first goods thumbnail is shown. The explicit placeholder also replaces
                // an image left over from a recycled holder.
                if (item.getGoods_list() != null && item.getGoods_list().size() > 0) {
                    ImageLoader.getInstance().load(item.getGoods_list().get(0).getThumb()).context(mContext).into(imageView);
                } else {
                    imageView.setImageResource(R.mipmap.image_placeholder);
                }
            }
        };
        mAdapter.setOnItemClickListener((adapter, view1, position) ->
                LogisticDetailActivity.start(mContext, orderId, mListBeanList.get(position).getId()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData();
    }

    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {
        // A refresh clears the old rows; otherwise new rows are appended. The unchecked cast
        // relies on the presenter passing ListBean items, and super runs only after the list is
        // updated.
        if (isRefresh) mListBeanList.clear();
        mListBeanList.addAll((Collection<? extends ListBean>) data);
        super.onSetAdapter(data, isRefresh);
    }

    @Override
    public void setPresenter(ILogisticListContract.Presenter presenter) {
        // A LogisticListPresenter bound to this fragment is created here when the argument is
        // null.
        if(presenter == null) {
            this.presenter = new LogisticListPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        // Always a refresh load, so onSetAdapter replaces any rows already shown.
        presenter.doLoadData(orderId, true);
    }

    @Override
    protected String getTitle() {
        return "物流信息";
    }
}
