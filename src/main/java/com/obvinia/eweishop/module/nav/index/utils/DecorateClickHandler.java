/*
 * Turns a tapped decoration item into navigation, choosing the target by the item's link type.
 * Targets include goods and activity pages, a confirmed phone dial, coupon details, goods lists,
 * and, for basic and sale links, an H5 page or an app route parsed from a mini-program path. Route
 * parameters come from that path's query string and go into a Bundle handed to ARouter. Commission
 * routes first fetch the distribution index on an IO thread, then choose the route on the main
 * thread depending on whether the user is an agent.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.arouter.LoginNavigationCallbackImpl;
import com.obvinia.eweishop.bean.distribution.DistributionIndexBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.coupon.detail.CouponDetailActivity;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.customer.CustomerDecorActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;

/**
 * 点击事件处理
 */
public class DecorateClickHandler {

    public static void dispatchClick(Context context, IndexTemplatePageBean.PageBean.ContentBean.DateBean data) {
        String linkType = data.getLinkType();
        // Items without a link type are ignored, and a type not listed below falls through the
        // switch with no action.
        if (MyStringUtils.isTextNull(linkType)) {
            return;
        }
        switch (linkType) {
            case "seckill":
                // Seckill passes both link URL getters plus true, whereas groups below passes the
                // goods id and the link URL with false.
                ItemDetailActivity.startActivityGoods(context, data.getLinkUrl(), data.getLink_url(), true);
                break;
            case "groups":
                ItemDetailActivity.startActivityGoods(context, data.getGoodsId(), data.getLinkUrl(), false);
                break;
            case "goods":
                ItemDetailActivity.start(context, data.getLinkUrl());
                break;
            case "tel":
                String phoneNum = data.getLinkUrl();
                // phoneNum is captured by the callback, so it is read once here and shown in the
                // confirmation text.
                PromptManager.showPromptDialog(context, "确定拨打电话:" + phoneNum + "吗?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dials only when the positive button is chosen; the negative button or
                        // dismissing the dialog does nothing.
                        if (which == DialogAction.POSITIVE) {
                            PhoneUtils.dial(phoneNum);
                        }
                    }
                });
                break;
            case "goods_detail":
                String id = data.getId();
                // An empty or null id stops with a toast instead of opening an empty detail page.
                if (TextUtils.isEmpty(id)) {
                    PromptManager.toastInfo("商品不存在");
                    return;
                }
                ItemDetailActivity.start(context, id);
                break;
            case "coupon":
                String couponId = data.getLinkUrl();
                // The coupon id comes from the link URL and is_get is always true. ActivityUtils
                // starts the intent, not the context that was passed in.
                Intent intent = new Intent(context, CouponDetailActivity.class);
                intent.putExtra("coupon_id", couponId);
                intent.putExtra("is_get", true);
                ActivityUtils.startActivity(intent);
                break;
            case "goods_category":
                GoodsListActivity.start(context, data.getLinkUrl(), null);
                break;
            case "goods_group":
                GoodsListActivity.start(context, null, data.getLinkUrl());
                break;

            case "basic":
            case "sale":
                // Declared final, like the bundle below, so the network callback can capture it.
                final String path;
                String h5Path = data.getLinkUrl();
                // A non-empty link URL wins and opens the H5 page with the link name. The
                // mini-program path is used only when the link URL is empty.
                if (!TextUtils.isEmpty(h5Path)) {
                    CustomerDecorActivity.start(context, h5Path, data.getLinkName());
                    return;
                }
                // 小程序路径
                String wxAppPath = data.getWxappLink();
                if (MyStringUtils.isTextNull(wxAppPath)) {
                    PromptManager.toastError("暂无跳转路径");
                    return;
                }
                // URI.create throws IllegalArgumentException on a malformed path, and that
                // exception is not caught here.
                URI uri = URI.create(wxAppPath);
                path = uri.getPath();
                String query = uri.getQuery();
                final Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(query)) {
                    // Example: the query "id=5&tab=2&x" gives the bundle {id:"5", tab:"2"}. "x"
                    // has no value and is skipped, a pair such as "k=a=b" keeps only "a", and a
                    // repeated key keeps its last value.
                    String[] parameters = query.split("&");
                    if (parameters != null && parameters.length > 0) {
                        for (String s : parameters) {
                            String[] p = s.split("=");
                            if (p != null && p.length > 1) {
                                bundle.putSerializable(p[0], p[1]);
                            }
                        }
                    }
                }
                // 商品分类页面
                if ("/pages/goods/categories/index".equals(path)) {
                    // The four tab paths in this chain open NavActivity on a fragment and do not
                    // use the parsed bundle.
                    NavActivity.start(context, NavActivity.FRAGMENT_CATEGROY);
                }
                // 首页页面
                else if ("/pages/index/index".equals(path)) {
                    NavActivity.start(context, NavActivity.FRAGMENT_INDEX);
                }
                // 购物车页面
                else if ("/member/cart/index".equals(path)) {
                    NavActivity.start(context, NavActivity.FRAGMENT_CART);
                }
                // 我的页面
                else if ("/member/index/index".equals(path)) {
                    NavActivity.start(context, NavActivity.FRAGMENT_ME);
                } else if (path.contains("commission") && !"/commission/home/index".equals(path)) {
                    //所有与分销商有关的路由
                    PromptManager.showLoadingDialog((Activity) context);
                    // Any path containing "commission" other than the distribution home takes this
                    // branch. The context must be an Activity for the loading dialog cast on the
                    // previous line.
                    DistributionApi.getDistriIndex().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleNetObserver<DistributionIndexBean>() {
                                @Override
                                public void onSuccess(DistributionIndexBean bean) {
                                    // A user who is not an agent is sent to the distribution home
                                    // with the same bundle instead of the requested path.
                                    if (!bean.getData().isIs_agent()) {
                                        PromptManager.toastInfo("您暂时不是分销商");
                                        //跳转到分销中心
                                        ARouter.getInstance().build("/commission/home/index").with(bundle).navigation();
                                    } else {
                                        //跳转的页面
                                        ARouter.getInstance().build(path).with(bundle).navigation();
                                    }
                                }
                            });
                } else {
                    // All other routes, including the distribution home itself, go through ARouter
                    // with LoginNavigationCallbackImpl as the navigation callback.
                    ARouter.getInstance().build(path).with(bundle).navigation(context, new LoginNavigationCallbackImpl());
                }
                break;
        }

    }
}
