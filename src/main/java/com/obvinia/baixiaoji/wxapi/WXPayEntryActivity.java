/*
 * Receives WeChat's payment result. onCreate hands the launch intent to the WeChat SDK, which
 * calls back onReq or onResp on this activity. onReq ignores requests. onResp turns a pay response
 * into either a WxPayEvent on the default EventBus or a cancel toast, then finishes the activity.
 */
package com.obvinia.baixiaoji.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvinia.eweishop.BuildConfig;
import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.utils.PromptManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same app ID as Config.WxConfig.APP_ID, because both read BuildConfig.WX_APPID.
        // handleIntent dispatches the intent to this activity's onReq or onResp.
        IWXAPI api = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APPID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //根据微信官方返回码判断
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://支付成功
                    EventBus.getDefault().post(new WxPayEvent(true, resp.errStr));
                    finish();
                    break;
                // ERR_COMM falls through to default. Any code other than success or cancel
                // therefore posts a failed WxPayEvent carrying errStr, then finishes.
                case BaseResp.ErrCode.ERR_COMM://支付失败
                default:
                    EventBus.getDefault().post(new WxPayEvent(false, resp.errStr));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://支付取消
                    PromptManager.toastError("已取消支付");
                    finish();
                    break;
            }
        }
    }
}
