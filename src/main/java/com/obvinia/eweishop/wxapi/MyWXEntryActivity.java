/*
 * Receives the WeChat SDK's callbacks by intent: onCreate and onNewIntent hand the intent to
 * InitApp.wxapi, which calls onReq or onResp. A login answer is posted on EventBus as a
 * WXLoginEvent, a share answer only shows a toast, and every path closes the activity.
 */
package com.obvinia.eweishop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.event.WXLoginEvent;
import com.obvinia.eweishop.utils.PromptManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页的基类（登录授权、分享）。各包名下的 wxapi.WXEntryActivity 继承它。登录结果以 WXLoginEvent
 * 发给 LoginFragment / LoginVerifyFragment，分享结果只提示。处理完即关闭。
 */
public class MyWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one that first
        // started the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent WeChat did not send reaches neither callback, so the page closes here.
        if (!InitApp.wxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //微信登录
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only an OK login posts the code, taken from the SendAuth.Resp that a
                // COMMAND_SENDAUTH answer carries.
                EventBus.getDefault().post(new WXLoginEvent(true, ((SendAuth.Resp) resp).code));
            } else {
                // The login screen opened a loading dialog before asking WeChat.
                PromptManager.closeLoadingDialog();
                PromptManager.toastError(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信登录失败");
                // A failed or cancelled login is posted too, with a null code, after its toast.
                EventBus.getDefault().post(new WXLoginEvent(false, null));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            //微信分享
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    PromptManager.toastInfo("分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    PromptManager.toastWarn("已取消分享");
                    break;
                default:
                    PromptManager.toastError("分享失败");
                    break;
            }
        }
        // Answers of any other type are ignored, and the page closes in every case.
        finish();
    }
}
