/*
 * Starts WeChat sign-in through the shared InitApp.wxapi. Without WeChat installed it closes the
 * loading dialog and warns. Otherwise it sends a SendAuth request for the snsapi_userinfo scope,
 * with the app's package name as state.
 */
package com.obvinia.eweishop.utils;

import android.content.Context;

import com.obvinia.eweishop.InitApp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 微信登录：向微信发起授权请求，结果由 wxapi.WXEntryActivity 收到。
 */
public class LoginUtils {

    /**
     * 没装微信时提示并关闭调用方打开的加载框。
     */
    public static void wxLogin(Context context) {
        if (!InitApp.wxapi.isWXAppInstalled()) {
            PromptManager.closeLoadingDialog();
            PromptManager.toastWarn("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state comes back with the response, so the receiver can match it to this request.
        req.state = context.getPackageName();
        InitApp.wxapi.sendReq(req);
    }
}
