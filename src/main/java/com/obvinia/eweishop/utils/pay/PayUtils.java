/*
 * Starts Alipay and WeChat payments from order data held in the pay beans. aliPay runs the Alipay
 * SDK call on a new background thread and posts the outcome back to the main thread through
 * OnAliPayResultListener. wxPay copies the WeChat pay fields into a PayReq and hands it to the
 * WeChat API; it reports no result itself.
 */
package com.obvinia.eweishop.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obvinia.eweishop.bean.pay.AliPayBean;
import com.obvinia.eweishop.bean.pay.AliPayResult;
import com.obvinia.eweishop.bean.pay.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    /**
     * Callbacks for aliPay; both are posted to the main looper, so implementations may update UI.
     */
    public interface OnAliPayResultListener {
        void paySuccess(AliPayResult aliPayResult);

        void payFailed(AliPayResult aliPayResult);
    }

    /**
     * 发起支付宝支付
     */
    public static void aliPay(final Activity activity, final AliPayBean aliPayBean, final OnAliPayResultListener listener) {
        final String orderInfo = aliPayBean.getPay_alipay();
        // payV2 blocks until the Alipay flow finishes, so the whole call runs on its own thread
        // rather than the caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final AliPayResult aliPayResult = new AliPayResult(result);
                // Only the status string "9000" is treated as success; any other status, including
                // a missing one, goes to payFailed.
                if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
                    // A fresh Handler on the main looper moves the callback off the payment
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.paySuccess(aliPayResult);
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.payFailed(aliPayResult);
                        }
                    });
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 发起微信支付
     */
    public static void wxPay(Context context, WxPayBean wxPayBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // Every PayReq field is taken one to one from the server's pay_wechat data; only the
        // timestamp is converted, because PayReq expects it as a string.
        PayReq payReq = new PayReq();
        WxPayBean.PayWechatBean payWechat = wxPayBean.getPay_wechat();
        payReq.appId = payWechat.getAppid();
        payReq.partnerId = payWechat.getPartnerid();
        payReq.prepayId = payWechat.getPrepayid();
        payReq.packageValue = payWechat.getPackageX();
        payReq.nonceStr = payWechat.getNoncestr();
        payReq.timeStamp = String.valueOf(payWechat.getTimestamp());
        payReq.sign = payWechat.getSign();

        // sendReq only dispatches the request; the payment outcome is not returned through this
        // method.
        api.sendReq(payReq);
    }
}
