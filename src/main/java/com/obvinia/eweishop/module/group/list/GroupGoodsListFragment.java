/*
 * Shows a paged list of group-buy goods in the RecyclerView that BaseListFragment supplies.
 * initView builds the row adapter, initData starts the first load through the presenter, and the
 * presenter calls back into onSetAdapter with each page. onSetAdapter replaces the adapter's data
 * on a refresh and appends to it otherwise, then lets the base class finish the view update. Each
 * row shows image, title, group size, sold count, single price and the first group price, and its
 * go button opens the item detail screen.
 */
package com.obvinia.eweishop.module.group.list;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Description : 拼团商品列表页
 */
public class GroupGoodsListFragment extends BaseListFragment<IGroupGoodsListContract.Presenter> implements IGroupGoodsListContract.View {

    public static GroupGoodsListFragment newInstance() {
        Bundle arguments = new Bundle();
        GroupGoodsListFragment fragment = new GroupGoodsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "拼团商品";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Puts a 10 dp gap between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(10)));
        mAdapter = new BaseQuickAdapter<ItemDetailBean.DataBean, BaseViewHolder>(R.layout.item_group_goodslist) {

            @Override
            protected void convert(BaseViewHolder helper, final ItemDetailBean.DataBean item) {
                // A null or empty sales value is shown as 0, so the count reads 已团0件 rather than
                // 已团件, or 已团null件 when the value is null.
                String count = item.getSales() ;
                if (TextUtils.isEmpty(count)) {
                    count = "0";
                }
                RoundedImageView view = helper.getView(R.id.iv_groupgoods_item_image);
                ImageLoader.getInstance().load(item.getThumb())
                        .context(helper.itemView.getContext())
                        .into(view);
                helper.setText(R.id.tv_groupgoods_item_title, item.getTitle())
                        .setText(R.id.tv_groupgoods_item_nums, String.format("%s人团", item.getGroups_num()))
                        .setText(R.id.tv_groupgoods_item_count, String.format("已团%s件", count))
                        .setText(R.id.tv_groupgoods_item_singleprice, String.format("单购价：¥ %s", item.getOriginal_price()));
                TextView priceTv = helper.getView(R.id.tv_groupgoods_item_groupprice);
                doShowItemPrice(priceTv, item.getPrice());
                // The listener is set again on every bind and captures this bind's item, so a
                // recycled row opens the goods it currently shows.
                helper.getView(R.id.tv_groupgoods_item_go).setOnClickListener(v ->
                        ItemDetailActivity.startActivityGoods(mContext, item.getId(),
                                item.getActivity_id(), false));
            }
        };
    }

    /**
     * 显示拼团价格（取列表第一项）
     */
    private void doShowItemPrice(TextView priceTv, List<String> priceList) {
        // A missing or empty price list clears the TextView, so a recycled row shows no old price.
        if (priceList != null && priceList.size() > 0) {
            // The currency sign is drawn at 12 and the price at 16, both as dp because the second
            // argument is true; only the first list entry is used.
            SpannableStringBuilder price = new SpanUtils().append("¥ ")
                    .setFontSize(12, true)
                    .append(priceList.get(0))
                    .setFontSize(16, true)
                    .create();
            priceTv.setText(price);
        } else {
            priceTv.setText("");
        }
    }


    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The first load starts as soon as the base class has set up, not through lazyInitDatas,
        // which is empty.
        onLoadData();
    }

    @Override
    protected void onLoadMoreData(String page) {
        presenter.doLoadMoreData(page);
    }

    @Override
    public void onLoadData() {
        // page comes from the base class and is sent with isRefresh true, so the rows already
        // shown are replaced, not extended.
        onShowLoading();
        presenter.doLoadData(String.valueOf(page), true);
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void setPresenter(IGroupGoodsListContract.Presenter presenter) {
        // Only a null argument sets the field, to a new GroupGoodsListPresenter bound to this
        // view; a non-null argument is not stored.
        if (presenter == null) {
            this.presenter = new GroupGoodsListPresenter(this);
        }
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        // On refresh the old rows are dropped first; otherwise reloading page one would append it
        // after the rows already shown. The data is changed in place before super.onSetAdapter
        // does the remaining view work.
        if (isRefresh) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(list);
        super.onSetAdapter(list, isRefresh);
    }


}
