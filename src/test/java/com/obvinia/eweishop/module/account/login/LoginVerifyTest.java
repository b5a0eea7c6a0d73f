/*
 * Tests the SMS-code login. askCode goes from the password login to the code login, fills the
 * mobile and the image captcha and ticks the agreement, then asks for a code. The captcha and the
 * SMS code are read from the shared server's records, keyed by session id and by mobile. A known
 * mobile goes on to the code-entry screen; an unknown one is offered registration. The last test
 * checks the four-box code view on its own.
 */
package com.obvinia.eweishop.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.module.account.verifyinput.VerifyInputActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.UnderLineEditText;
import com.obvinia.eweishop.weight.VerifyInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J20: logging in with an SMS code, sent after the image captcha. */
@RunWith(HostRunner.class)
public class LoginVerifyTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** From the password login to the code login, then asks for a code for a mobile. */
    private Activity askCode(String mobile) throws Exception {
        LoginActivity.start(Accounts.startLoggedOut(), -1);
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        Host.current().findViewById(R.id.tv_login_verify).performClick();
        // Waiting until the agreement box is shown means the layout is ready before the fields are
        // filled.
        Host.until(() -> Host.current() instanceof LoginVerifyActivity && Host.current().findViewById(R.id.cb_agree).isShown(), 30000);
        Activity login = Host.current();
        ((UnderLineEditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((UnderLineEditText) login.findViewById(R.id.et_verify_img)).setText(Accounts.captcha());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // On this screen the tv_register button sends the code request, after the captcha has been
        // typed.
        login.findViewById(R.id.tv_register).performClick();
        return login;
    }

    @Test
    public void logsInWithTheCodeSentToTheMobile() throws Exception {
        askCode("13800138000");
        Host.until(() -> Host.current() instanceof VerifyInputActivity, 30000);
        Activity verify = Host.current();
        String code = Accounts.smsCode("13800138000");
        // Picks a wrong code that always differs from the real one: 0000, or 1111 when the real
        // code is 0000.
        Accounts.typeCode(verify, code.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.tv_confirm).performClick();
        Host.settle();
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

        Accounts.typeCode(verify, code);
        verify.findViewById(R.id.tv_confirm).performClick();
        // The login is complete once SpManager reports it. Then the session is checked to belong
        // to member 1.
        Host.until(SpManager::isLogined, 30000);
        assertEquals(Integer.valueOf(1), server.shop.sessions.get(SpManager.getSessionId()));
        // A used code is removed, so the server's code map is empty again.
        assertTrue("a code is used once", server.shop.account.smsCodes.isEmpty());
    }

    @Test
    public void anUnregisteredMobileIsOfferedTheRegistration() throws Exception {
        askCode("13900002222");
        // An unregistered mobile gets a dialog rather than the code screen.
        Host.until(() -> Host.dialog() != null, 30000);
        assertTrue(Host.screen(), Host.screen().contains("该账号没有注册,是否立即注册?"));
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.until(() -> Host.current() instanceof VerifyInputActivity, 30000);
        assertTrue(Host.screen(), Host.screen().contains("注册"));
        // Accepting the dialog sends a code to the new mobile and opens the code screen in its
        // registration form.
        assertTrue(server.shop.account.smsCodes.containsKey("13900002222"));
    }

    @Test
    public void aCodeBoxBuiltInCodeReportsTheTypedDigits() {
        // The view is built directly on the launched activity, outside any login flow.
        VerifyInputView view = new VerifyInputView(Host.launch());
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) view.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        // The box digits are joined in box order: 1, 2, 3, 4 give 1234.
        assertEquals("1234", view.getVerifyText());
    }
}
