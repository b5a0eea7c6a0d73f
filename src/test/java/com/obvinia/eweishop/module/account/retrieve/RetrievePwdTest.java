/*
 * Tests two flows that share the retrieve screen: resetting a forgotten password from the login
 * screen, and changing the bound mobile from the profile. verifyMobile fills the mobile and the
 * captcha, requests the code, types it and presses next. The shared server supplies the captcha
 * and the SMS code. The reset ends logged in with a changed password. A mobile already bound to
 * another account is refused, and a free one replaces the member's mobile.
 */
package com.obvinia.eweishop.module.account.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.module.account.info.AccountInfoActivity;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.nav.me.MeTest;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J23 resetting a forgotten password and J24 changing the bound mobile, both with an SMS code. */
@RunWith(HostRunner.class)
public class RetrievePwdTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** On the retrieve screen: the captcha, the code sent and typed in, then the next button. */
    private void verifyMobile(Activity retrieve, String mobile) throws Exception {
        ((UnderLineEditText) retrieve.findViewById(R.id.et_phone)).setText(mobile);
        ((UnderLineEditText) retrieve.findViewById(R.id.et_verify_img)).setText(Accounts.captcha());
        // The code request has to come first; smsCode then waits for the server to record the code
        // for this mobile.
        retrieve.findViewById(R.id.tv_getcode).performClick();
        ((UnderLineEditText) retrieve.findViewById(R.id.et_verify)).setText(Accounts.smsCode(mobile));
        // Settled so the typed code and the pending request are handled before next is pressed.
        Host.settle();
        retrieve.findViewById(R.id.tv_next).performClick();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndLogsIn() throws Exception {
        String before = server.shop.memberByMobile("13800138000").password;
        LoginActivity.start(Accounts.startLoggedOut(), -1);
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        Activity login = Host.current();
        ((UnderLineEditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        // The forgot-password link is the tv_right view inside the et_pwd field, so the lookup is
        // scoped to that field.
        login.findViewById(R.id.et_pwd).findViewById(R.id.tv_right).performClick();
        Host.until(() -> Host.current() instanceof RetrievePwdActivity, 30000);
        verifyMobile(Host.current(), "13800138000");

        Host.until(() -> Host.current() instanceof RetrievePwdNextActivity, 30000);
        Activity next = Host.current();
        ((UnderLineEditText) next.findViewById(R.id.et_password)).setText("newpass1");
        ((UnderLineEditText) next.findViewById(R.id.et_password_confirm)).setText("newpass1");
        next.findViewById(R.id.tv_confirm).performClick();
        Host.until(SpManager::isLogined, 30000);
        // The stored password changed, and the session belongs to member 1.
        assertNotEquals(before, server.shop.memberByMobile("13800138000").password);
        assertEquals(Integer.valueOf(1), server.shop.sessions.get(SpManager.getSessionId()));
    }

    @Test
    public void theBoundMobileChangesToAFreeOneOnly() throws Exception {
        MeTest.openMe().findViewById(R.id.iv_my_avatar).performClick();
        Host.until(() -> Host.current() instanceof AccountInfoActivity, 30000);
        Activity info = Host.current();
        // From the profile, the phone row opens the same retrieve screen used for the password
        // reset.
        info.findViewById(R.id.rl_phone_bind).performClick();
        Host.until(() -> Host.current() instanceof RetrievePwdActivity, 30000);
        Activity retrieve = Host.current();

        verifyMobile(retrieve, "13800138001");
        Host.settle();
        // This mobile is already bound to another account. The toast reports it and the screen
        // stays, so the same activity is used for the next try.
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());

        // Settled between tries so the first request and its toast are done before the fields are
        // filled again.
        Host.settle();
        verifyMobile(retrieve, "13911112222");
        // A free mobile returns to the profile, which then shows it. The server stores it on
        // member 0.
        Host.until(() -> Host.current() == info && Host.screen().contains("13911112222"), 30000);
        assertEquals("13911112222", server.shop.members.get(0).mobile);
    }
}
