/*
 * ARouter interceptor that lets every route pass for a logged-in user. For a logged-out user it
 * stops only the chat route and lets every other path continue.
 */
package com.obvinia.eweishop.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.LogUtils;
import com.obvinia.eweishop.utils.SpManager;

/**
 * Route Interceptor.
 */
@Interceptor(name = "login", priority = 6)
public class ArouterInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (SpManager.isLogined()) {
            callback.onContinue(postcard);
        } else {
            String path = postcard.getPath();
            // To guard another route, add a case that interrupts; the default keeps unlisted paths
            // open. Switching on a null path would throw NullPointerException.
            switch (path) {
                case ARouterPath.CHAT_PATH:
                    callback.onInterrupt(null);
                    break;
                default:
                    callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {
        // Only logs a verbose message; the interceptor holds no state to set up.
        LogUtils.v("路由登录拦截器初始化成功");
    }
}
