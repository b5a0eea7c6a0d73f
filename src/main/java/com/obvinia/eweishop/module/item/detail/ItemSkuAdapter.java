/*
 * Renders each product spec as a titled row of selectable tags and keeps one chosen option per
 * spec in the shared skuMap. Every tag tap updates that map. Once each spec row has an entry, a
 * loading dialog is shown and the chosen option ids go to ItemServiceApi.getItemSkus together with
 * activityId, isSeckill and isSingle. The result reaches the registered OnSkuInfoChangeListener
 * through onChange or onError. isSingle is read only when the request is built, so setIsSingle
 * must be called before a selection completes.
 */
package com.obvinia.eweishop.module.item.detail;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.ItemSkuBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>商品sku适配器</p>
 */
public class ItemSkuAdapter extends BaseQuickAdapter<ItemDetailBean.DataBean.SpecsBean, BaseViewHolder> {
    /**
     * Maps spec id to chosen option id. A put on the same spec id replaces the earlier option, so
     * each spec has at most one entry. Its size is compared with the number of spec rows to decide
     * when a selection is complete.
     */
    private Map<String, String> skuMap = new HashMap<>();
    private OnSkuInfoChangeListener onSkuInfoChangeListener;

    // 商品活动ID
    private String activityId;
    /**
     * Passed unchanged to getItemSkus, and stays null unless setIsSingle was called.
     */
    private Integer isSingle;
    private boolean isSeckill = false;


    /**
     * data holds the spec rows, and activityId and isSeckill are forwarded with every sku query.
     */
    public ItemSkuAdapter(@Nullable List<ItemDetailBean.DataBean.SpecsBean> data, String activityId, boolean isSeckill) {
        super(R.layout.item_goodspop_sku, data);
        this.activityId = activityId;
        this.isSeckill = isSeckill;
    }

    public void setIsSingle(Integer isSingle) {
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean.SpecsBean item) {
        helper.setText(R.id.tv_goodspop_name, item.getTitle());
        List<ItemDetailBean.DataBean.SpecsBean.ItemsBean> itemsBeans = item.getItems();
        // Each row gets a fresh TagAdapter when it is bound, so a recycled row shows the options
        // of the spec now bound to it.
        TagFlowLayout skuLayout = helper.getView(R.id.flowlayout_goodspop_sku);
        // 设置adapter
        skuLayout.setAdapter(new TagAdapter<ItemDetailBean.DataBean.SpecsBean.ItemsBean>(itemsBeans) {
            @Override
            public View getView(FlowLayout parent, int position, ItemDetailBean.DataBean.SpecsBean.ItemsBean itemsBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tv_flow_skutag, skuLayout, false);
                tv.setText(itemsBean.getTitle());
                return tv;
            }
        });
        // skuLayout的点击事件
        skuLayout.setOnTagClickListener((view, position, parent) -> {
            // The option is looked up by position in the same list given to the TagAdapter, so tag
            // positions and options line up.
            handleSkuSelect((TagView) view, item, itemsBeans.get(position), position);
            return true;
        });
    }

    /**
     * <p>处理用户勾选sku情况</p>
     *
     * @param tagView     当前tagView
     * @param specsBean   当前sku的类型
     * @param itemsBean   用户选中了当前sku类型下面的哪一个
     * @param selectIndex 当前选中item的位置
     */
    private void handleSkuSelect(final TagView tagView,
                                 final ItemDetailBean.DataBean.SpecsBean specsBean,
                                 final ItemDetailBean.DataBean.SpecsBean.ItemsBean itemsBean,
                                 final int selectIndex) {
        // 进行this.skuMap的更新  key是sku的id，value是item的id
        String specsId = specsBean.getId();
        String itemId = itemsBean.getId();
        // A checked tag records its option; an unchecked one drops the spec, which makes the
        // selection incomplete again.
        if (tagView.isChecked()) {
            skuMap.put(specsId, itemId);
        } else {
            skuMap.remove(specsId);
        }
        // 判断是否所有sku都勾选了，全部勾选就发起请求查询
        if (skuMap.size() == getData().size()) { // 全部勾选
            // The tapped row's goods id is sent as the id parameter. The tapped tag's index within
            // its row becomes the position handed back to the listener.
            doSearchItemInfoBySku(specsBean.getGoods_id(), selectIndex);
        }
    }

    /**
     * <p>根据选中的sku属性，查询商品信息，并且回调</p>
     *
     * @param skuId      商品id
     * @param skuTagPosi 当前sku类型的位置
     */
    private void doSearchItemInfoBySku(String skuId, int skuTagPosi) {
        // The cast requires the adapter's context to be an Activity.
        PromptManager.showLoadingDialog((Activity) mContext);
        // Ids are collected in HashMap iteration order, not in spec row order.
        Set<String> keySet = skuMap.keySet();
        List<String> itemsIds = new ArrayList<>();
        for (String key : keySet) {
            itemsIds.add(skuMap.get(key));
        }
        ItemServiceApi.getItemSkus(skuId, itemsIds, activityId, isSeckill, isSingle)
                .subscribe(new SimpleNetObserver<ItemSkuBean>() {
                    @Override
                    public void onSuccess(ItemSkuBean itemSkuBean) {
                        // A success whose getData() is null is still routed to onError by
                        // doHandleSkuInfo.
                        doHandleSkuInfo(itemSkuBean.getData(), skuTagPosi);
                    }

                    @Override
                    public void onFail(ItemSkuBean itemSkuBean) {
                        super.onFail(itemSkuBean);
                        // A failure passes null data and position -1, which routes to onError.
                        doHandleSkuInfo(null, -1);
                    }
                });
    }

    private boolean isGroup() {
        return !TextUtils.isEmpty(activityId) && !isSeckill;
    }

    /**
     * Does nothing when no listener is set. Otherwise non-null data goes to onChange with the
     * position, and null goes to onError.
     */
    private void doHandleSkuInfo(ItemSkuBean.DataBean data, int skuTagPosi) {
        if (onSkuInfoChangeListener != null) {
            if (data != null)
                onSkuInfoChangeListener.onChange(data, skuTagPosi);
            else {
                onSkuInfoChangeListener.onError();
            }
        }
    }


    /**
     * onChange carries the returned sku data and the tapped tag's index; onError covers a failed
     * request and an empty result.
     */
    public interface OnSkuInfoChangeListener {
        void onChange(ItemSkuBean.DataBean skuInfo, int skuTagPosi);

        void onError();
    }


    /**
     * <p>设置sku信息更新改变时的监听器</p>
     *
     * @param onSkuInfoChangeListener
     */
    public void setOnSkuInfoChangeListener(OnSkuInfoChangeListener onSkuInfoChangeListener) {
        this.onSkuInfoChangeListener = onSkuInfoChangeListener;
    }
}
