/*
 * Tests logging in with WeChat. The login is started from the Me tab, then WeChat's answer is
 * delivered to the app's wxapi entry activity through the WeChat SDK. The shop server maps auth
 * codes to openids in wechatCodes. An unmapped code is refused. A code whose openid is already
 * bound logs in and returns to the Me tab. An openid the shop does not know yet leads through
 * binding a phone and setting a password to a new member.
 */
package com.obvinia.eweishop.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.module.account.phonebind.PasswordSettingActivity;
import com.obvinia.eweishop.module.account.phonebind.PhoneBindActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import shopserver.ShopServer;

/** J21 logging in with WeChat, and J25 binding a phone to a WeChat account the shop does not know yet. */
@RunWith(HostRunner.class)
public class WxLoginTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** The Me tab asks for a login; the user taps WeChat, which is not installed here. */
    private NavActivity tapWeChatOnTheLogin() {
        NavActivity nav = Accounts.startLoggedOut();
        ((ViewGroup) nav.findViewById(R.id.tab_nav_bottom)).getChildAt(NavActivity.FRAGMENT_ME).performClick();
        // Waits until the row of other login options is shown, so the WeChat icon can be clicked.
        Host.until(() -> Host.current() instanceof LoginActivity && Host.current().findViewById(R.id.ll_login_other).isShown(), 30000);
        Host.current().findViewById(R.id.iv_login_wechat).performClick();
        // The toast shows the app found no WeChat client. Its answer is delivered afterwards by
        // weChatAnswers.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        return nav;
    }

    /** WeChat answers the app's auth request with a code, as the WeChat app does, to the app's wxapi entry. */
    private static void weChatAnswers(String code) {
        // Packs an auth response carrying the code into a bundle, in the form the SDK reads back
        // on the receiving side.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = "com.obvinia.eweishop.wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // A context that reports WeChat's package name, so the message arrives as if sent by
        // WeChat.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The test fails here if send reports that the message could not be delivered.
        assertTrue(MMessageActV2.send(weChat, args));
    }

    @Test
    public void aBoundWeChatLogsInAndGoesOnToTheTab() {
        NavActivity nav = tapWeChatOnTheLogin();
        // A code the server has no openid for is refused with a toast asking the user to log in
        // again.
        weChatAnswers("unknown-code");
        Host.settle();
        assertEquals("微信授权已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // Maps a code to an openid already bound to a member, so the login resolves to member 1,
        // as the session check shows.
        server.shop.account.wechatCodes.put("wx-code-1", "wx-openid-xiaoming");
        weChatAnswers("wx-code-1");
        Host.until(() -> Host.current() == nav && SpManager.isLogined(), 30000);
        // After the WeChat login, the nav screen is back and the Me tab that asked for the login
        // is current.
        assertEquals(NavActivity.FRAGMENT_ME, ((NetCommonTabLayout) nav.findViewById(R.id.tab_nav_bottom)).getCurrentTab());
        assertEquals(Integer.valueOf(1), server.shop.sessions.get(SpManager.getSessionId()));
    }

    @Test
    public void aNewWeChatBindsAPhoneAndBecomesAMember() throws Exception {
        tapWeChatOnTheLogin();
        // This openid belongs to no member, so the app opens the phone-binding screen instead of
        // logging in.
        server.shop.account.wechatCodes.put("wx-code-2", "wx-openid-new");
        weChatAnswers("wx-code-2");
        Host.until(() -> Host.current() instanceof PhoneBindActivity, 30000);
        Activity bind = Host.current();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13922223333");
        ((EditText) bind.findViewById(R.id.et_verify_img)).setText(Accounts.captcha());
        // The code has to be requested before smsCode can find it on the server.
        bind.findViewById(R.id.tv_getverify_msg).performClick();
        ((EditText) bind.findViewById(R.id.et_verify_msg)).setText(Accounts.smsCode("13922223333"));
        // Settled before binding so the typed code and the pending request have been handled.
        Host.settle();
        bind.findViewById(R.id.tv_phone_bind).performClick();
        Host.until(() -> Host.current() instanceof PasswordSettingActivity, 30000);
        Activity password = Host.current();
        ((UnderLineEditText) password.findViewById(R.id.et_password)).setText("wxpass1");
        password.findViewById(R.id.tv_confirm).performClick();
        Host.until(SpManager::isLogined, 30000);

        Shop.Member member = server.shop.memberByMobile("13922223333");
        assertNotNull(member);
        assertEquals("wx-openid-new", member.openid);
        // The new member has the WeChat openid attached, and the current session is bound to its
        // id.
        assertEquals(Integer.valueOf(member.id), server.shop.sessions.get(SpManager.getSessionId()));
    }
}
