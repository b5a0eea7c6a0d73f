/*
 * Loads product detail data for the item screen through the service APIs and passes each result to
 * the view interface. Regular and group-buy details both reach the view through doShowIndexData as
 * an ItemDetailBean.DataBean; convertDatas merges group responses into that shape. Each request
 * subscribes with a SimpleNetObserver whose onSuccess forwards the result. Only doLoadData ties
 * its subscription to the view's lifecycle through bindAutoDispose.
 */
package com.obvinia.eweishop.module.item.detail;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.item.GroupServiceApi;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.bean.group.GroupGoodsDetailBean;
import com.obvinia.eweishop.bean.group.GroupTeamListBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.List;
import java.util.Map;

public class ItemDetailPresenter implements IItemContract.Presenter {

    /**
     * Supplied at construction and never replaced. Every success callback and doShowNetError call
     * into it.
     */
    private IItemContract.View view;


    public ItemDetailPresenter(IItemContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(String goods_id) {
        //商品详情
        ItemServiceApi.getItemDetail(goods_id)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<ItemDetailBean>() {
                    @Override
                    public void onSuccess(final ItemDetailBean itemDetailBean) {
                        // Only the data payload is handed over, not the response wrapper.
                        view.doShowIndexData(itemDetailBean.getData());
                    }
                });
    }

    @Override
    public void doAddToCart(Map<String, String> params) {
        //添加到购物车
        ItemServiceApi.addItemToCart(params)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        view.doShowAddCartSuccess();
                    }
                });
    }

    @Override
    public void doLoadGroupData(String goods_id, String activity_id) {
        //拼团商品详情
        GroupServiceApi.getGroupItemDetail(goods_id, activity_id)
                .subscribe(new SimpleNetObserver<GroupGoodsDetailBean>() {
                    @Override
                    public void onSuccess(GroupGoodsDetailBean groupGoodsDetailBean) {
                        // Group details are converted so the fragment renders group goods with the
                        // same method it uses for regular goods.
                        ItemDetailBean.DataBean goodsBean = convertDatas(groupGoodsDetailBean);
                        view.doShowIndexData(goodsBean);
                    }
                });
    }

    @Override
    public void doLoadGroupTeam(String goods_id, String pageNum) {

        GroupServiceApi.getGroupTeamList(goods_id, pageNum)
                .subscribe(new SimpleNetObserver<GroupTeamListBean>() {
                    @Override
                    public void onSuccess(GroupTeamListBean groupTeamListBean) {
                        view.doShowGroupTeamList(groupTeamListBean.getList());
                    }
                });
    }

    /**
     * 获取素材信息
     */
    @Override
    public void doLoadWxCircleAsset(String id) {
        // The loading indicator is shown before the request starts and hidden in onSuccess, before
        // the assets are handed to the view.
        view.onShowLoading();
        ItemServiceApi.getWxMoments(id)
                .subscribe(new SimpleNetObserver<WxCircleAssets>() {
                    @Override
                    public void onSuccess(WxCircleAssets wxCircleAssets) {
                        view.onHideLoading();
                        view.doShowWxCircleAssets(wxCircleAssets.getData());
                    }
                });
    }

    /**
     * 将ApiServer服务返回的数据转成同样的数据类型
     */
    private ItemDetailBean.DataBean convertDatas(GroupGoodsDetailBean groupGoodsDetailBean) {
        // Reuses the details object from the response instead of building a new one. The setters
        // below copy the response's top-level fields onto it, so the returned bean is that same
        // mutated instance.
        ItemDetailBean.DataBean dataBean = groupGoodsDetailBean.getDetails();
        List<CommentDataBean> commentBeans = groupGoodsDetailBean.getComment();
        dataBean.setSimilarity_goods(groupGoodsDetailBean.getSimilarity_goods());
        dataBean.setComment(commentBeans);
        dataBean.setLabels(groupGoodsDetailBean.getLabels());
        dataBean.setPerms(groupGoodsDetailBean.getPerms());
        dataBean.setIs_moments(groupGoodsDetailBean.getIs_moments());
        dataBean.setUrl(groupGoodsDetailBean.getUrl());
        dataBean.setShare_info(groupGoodsDetailBean.getShare_info());
        
        return dataBean;
    }

    @Override
    public void doShowNetError() {
        view.onShowNetError();
    }

    @Override
    public void doRefresh() {
        // do nothing
    }
}
