/*
 * Application start-up: stores the application as a static context, initialises the utility,
 * router, network and skin libraries, and registers a WeChat API instance under the build's app
 * id. It also keeps open item activities in opening order, so callers can count them, drop the
 * newest or finish the oldest.
 */
package com.obvinia.eweishop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * 应用入口：保存全局 Context，初始化路由、网络、换肤和微信 SDK，并管理商品详情页的数量。
 */
public class InitApp extends Application {

    /**
     * Set in onCreate and null before it runs.
     */
    public static Context AppContext;
    public static IWXAPI wxapi;

    /** 打开中的商品详情页，最早的在前 */
    private final LinkedList<Activity> itemActivities = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = this;
        Utils.init(this);
        ARouter.init(this);
        OkGo.getInstance().init(this);
        SkinManager.getInstance().init(this);
        wxapi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APPID, true);
        wxapi.registerApp(BuildConfig.WX_APPID);
    }

    public void addItemActivity(Activity activity) {
        // Activities are held until removed, so each add needs a matching remove.
        itemActivities.add(activity);
    }

    public int getItemActivityCount() {
        return itemActivities.size();
    }

    /** 最上面的详情页关闭时调用 */
    public void removeItemActivity() {
        if (!itemActivities.isEmpty()) {
            itemActivities.removeLast();
        }
    }

    /** 关闭最早打开的详情页 */
    public void removeItemActivityAndFinish() {
        if (!itemActivities.isEmpty()) {
            // Removes the oldest entry and finishes that activity; an empty list does nothing.
            itemActivities.removeFirst().finish();
        }
    }
}
