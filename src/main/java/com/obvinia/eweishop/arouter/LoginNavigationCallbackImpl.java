/*
 * Navigation callback that does work only on interrupt. It records the blocked route's path in the
 * postcard's extras and restarts navigation at a login page, chosen from the shop settings that
 * SpManager returns.
 */
package com.obvinia.eweishop.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.utils.SpManager;

public class LoginNavigationCallbackImpl implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {

    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    @Override
    public void onInterrupt(Postcard postcard) {
        String path = postcard.getPath();
        LogUtils.v(path);
        Bundle extras = postcard.getExtras();

        //将登录跳转Path及参数保存
        extras.putString("aRouter_target_path",path);
        ShopSetBean shopset=SpManager.getShopSet();
        String newPath;
        // The plain login page is used when the settings or member config are missing or
        // login_method is 0; otherwise, for example with login_method 1, the verify page is
        // chosen.
        if(shopset==null||shopset.data.member==null||shopset.data.member.isDefaultAccount()){
            newPath = ARouterPath.LOGIN_PATH;
        }else {
            newPath = ARouterPath.LOGIN_VERIFY_PATH;
        }
        ARouter.getInstance()
                .build(newPath)
                .with(extras)
                .navigation();
    }
}
