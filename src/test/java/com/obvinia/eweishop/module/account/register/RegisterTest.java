/*
 * Tests registration: login screen, register form, image captcha, SMS code, then either a password
 * for a new mobile or a login offer for a known one. The server is reset before each test. The
 * helper stops at the point where the two cases split. A new member gets a password screen and the
 * newcomer reward. A registered mobile is offered a login that reuses the existing member.
 */
package com.obvinia.eweishop.module.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.account.retrieve.RetrievePwdNextActivity;
import com.obvinia.eweishop.module.account.verifyinput.VerifyInputActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import shopserver.ShopServer;

/** J22: registering with the image captcha, the SMS code and a password, then the newcomer reward. */
@RunWith(HostRunner.class)
public class RegisterTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** From the login screen to the code screen of the register form, for a mobile. */
    private Activity registerUpToTheCode(String mobile) throws Exception {
        LoginActivity.start(Accounts.startLoggedOut(), -1);
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        // On the login screen, tv_register opens the register form. On the register form, the
        // button with the same id sends the code request.
        Host.current().findViewById(R.id.tv_register).performClick();
        Host.until(() -> Host.current() instanceof RegisterActivity, 30000);
        Activity register = Host.current();
        ((UnderLineEditText) register.findViewById(R.id.et_phone)).setText(mobile);
        ((UnderLineEditText) register.findViewById(R.id.et_verify_img)).setText(Accounts.captcha());
        register.findViewById(R.id.tv_register).performClick();
        Host.until(() -> Host.current() instanceof VerifyInputActivity, 30000);
        Activity verify = Host.current();
        // smsCode waits until the server has recorded a code for this mobile, then the code is
        // typed into the four boxes.
        Accounts.typeCode(verify, Accounts.smsCode(mobile));
        verify.findViewById(R.id.tv_confirm).performClick();
        return verify;
    }

    @Test
    public void registersWithAPasswordAndGetsTheNewcomerReward() throws Exception {
        // Turns on the newcomer reward in the seeded shop settings before the flow starts, so
        // registration ends on the reward screen.
        server.shop.seed.getAsJsonObject("shop_set").getAsJsonObject("data").getAsJsonObject("activity_list")
                .getAsJsonObject("comer").addProperty("reward_show", true);
        registerUpToTheCode("13900001111");
        // A new mobile goes on to the password screen, the same activity the password reset uses.
        Host.until(() -> Host.current() instanceof RetrievePwdNextActivity, 30000);
        Activity password = Host.current();
        ((UnderLineEditText) password.findViewById(R.id.et_password)).setText("abc123");
        ((UnderLineEditText) password.findViewById(R.id.et_password_confirm)).setText("abc124");
        password.findViewById(R.id.tv_confirm).performClick();
        Host.settle();
        // Two different passwords are refused with a toast, and the screen stays open for a second
        // try.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        ((UnderLineEditText) password.findViewById(R.id.et_password_confirm)).setText("abc123");
        password.findViewById(R.id.tv_confirm).performClick();
        Host.until(() -> Host.current() instanceof RewardActivity, 30000);
        // The reward screen shows the newcomer offer with 50, matching the 50 credit checked on
        // the member below.
        assertTrue(Host.screen(), Host.screen().contains("新人专享") && Host.screen().contains("50"));

        Shop.Member member = server.shop.memberByMobile("13900001111");
        assertNotNull(member);
        assertEquals(50, member.credit);
        // The current session is bound to the new member's id, and the app counts as logged in.
        assertEquals(Integer.valueOf(member.id), server.shop.sessions.get(SpManager.getSessionId()));
        assertTrue(SpManager.isLogined());
    }

    @Test
    public void aRegisteredMobileIsOfferedTheLoginInstead() throws Exception {
        // The member count is taken first, so the test can prove no member was added for the
        // registered mobile.
        int members = server.shop.members.size();
        registerUpToTheCode("13800138000");
        // The dialog shows the existing member. Its login button logs in instead of registering.
        Host.until(() -> Host.dialog() != null && Host.screen().contains("小明"), 30000);
        Host.dialog().findViewById(R.id.tv_login).performClick();
        Host.until(SpManager::isLogined, 30000);
        assertEquals(members, server.shop.members.size());
        // The session goes to the existing member 1.
        assertEquals(Integer.valueOf(1), server.shop.sessions.get(SpManager.getSessionId()));
    }
}
