/*
 * Replays WeChat's answers into the app's wxapi entry activities and checks what follows: a
 * cancelled login only shows a toast, while an OK login leads the shop server to be asked for
 * get-user-info; a share answer shows a toast and closes its entry; a cancelled payment shows a
 * toast and posts nothing, while an OK payment posts one successful WxPayEvent. Each answer goes
 * through answer, which sends it the way the SDK does and opens the entry with the captured
 * intent.
 */
package com.obvinia.baixiaoji.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** WeChat's answers (login, share, pay), handed to the app's wxapi entries (<package>.wxapi) as WeChat hands them. */
@RunWith(HostRunner.class)
public class WeChatCallbackTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The server object is shared across tests, so it is reset before each one; the login
        // test's check that get-user-info was never served relies on that.
        server = ShopServer.shared();
        server.reset();
    }

    @Test
    public void loginAnswerTakesTheCodeToTheShop_aCancelledLoginOnlySaysSo() {
        Host.start();
        LoginActivity.start(Host.current(), -1);
        // Waits up to 30 seconds for the login screen to become the current activity, so that the
        // login answers reach a screen that is waiting for them.
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancelled, "com.obvinia.eweishop.wxapi.WXEntryActivity");
        Host.until(() -> "已取消微信登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A cancelled login must stop at the toast, with no user-info request reaching the shop
        // server.
        assertFalse(server.served.contains("shop/client/app/get-user-info"));

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-auth-code";
        answer(ok, "com.obvinia.eweishop.wxapi.WXEntryActivity");
        // The OK answer's code leaves the entry as a WXLoginEvent; the test only waits for the
        // shop server to receive the get-user-info request.
        Host.until(() -> server.served.contains("shop/client/app/get-user-info"), 10000);
    }

    @Test
    public void shareAnswerIsShown_andPayAnswersReachTheScreensAsWxPayEvents() {
        Host.launch();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Activity entry = answer(shared, "com.obvinia.eweishop.wxapi.WXEntryActivity");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // MyWXEntryActivity.onResp finishes after every answer, so the entry is already finishing
        // once it has opened.
        assertTrue(entry.isFinishing());

        PayScreen screen = new PayScreen();
        // The list is taken before registering, so the assertions read the same list the
        // subscriber fills.
        List<WxPayEvent> events = screen.events;
        EventBus.getDefault().register(screen);
        try {
            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            answer(cancelled, "com.obvinia.eweishop.wxapi.WXPayEntryActivity");
            assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
            // A cancelled payment is only shown as a toast; no WxPayEvent reaches the subscriber.
            assertTrue(events.isEmpty());

            PayResp paid = new PayResp();
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            answer(paid, "com.obvinia.eweishop.wxapi.WXPayEntryActivity");
            assertEquals(1, events.size());
            assertTrue(events.get(0).isSuccess());
        } finally {
            // Unregistering in finally keeps this subscriber off the shared EventBus even when an
            // assertion fails.
            EventBus.getDefault().unregister(screen);
        }
    }

    /** A screen waiting for WeChat Pay's answer, as the order and recharge screens do. */
    public static class PayScreen {
        /**
         * Collects every WxPayEvent posted while this screen is registered, in the order received.
         */
        final List<WxPayEvent> events = new ArrayList<>();

        @Subscribe
        public void onPay(WxPayEvent event) {
            events.add(event);
        }
    }

    /**
     * What WeChat does with its answer: the SDK's message to the app's entry Activity, marked as WeChat's (its token
     * and platform), which the host opens.
     */
    private static Activity answer(BaseResp resp, String entry) {
        // resp.toBundle writes the answer into a Bundle, and MMessageActV2.send starts the named
        // entry with it.
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        // The started intent is taken from the application's queue of started activities, and its
        // target must be the requested entry.
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(entry, message.getComponent().getClassName());
        // The token and platform extras are added to the captured intent before Host.open starts
        // the entry with it and returns that activity.
        message.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        message.putExtra(ConstantsAPI.Token.WX_TOKEN_PLATFORMID_KEY, ConstantsAPI.Token.WX_TOKEN_PLATFORMID_VALUE);
        return Host.open(message);
    }
}
