/*
 * Pairs a presenter with a view for the item detail screen. The presenter loads item detail,
 * group-buy data, circle assets and team lists, and adds items to the cart. The view receives the
 * detail data, the assets, the team list and confirmation that the cart addition succeeded.
 */
package com.obvinia.eweishop.module.item.detail;

import com.obvinia.eweishop.bean.group.GroupTeamListBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.List;
import java.util.Map;

public interface IItemContract {

  interface Presenter extends IBasePresenter{

    void doLoadData(String goodsId);

    void doLoadGroupData(String goodsId, String groupactid);

    void doLoadWxCircleAsset(String goodsId);

    void doAddToCart(Map<String, String> params);

    void doLoadGroupTeam(String groupactid, String goodsId);
  }
  interface  View extends IBaseView<Presenter>{

    void doShowIndexData(ItemDetailBean.DataBean showIndexData);

    void doShowWxCircleAssets(WxCircleAssets.DataBean wxCircleAssets);

    void doShowAddCartSuccess();

    void doShowGroupTeamList(List<GroupTeamListBean.GroupTeam> groupTeamList);
  }
}
