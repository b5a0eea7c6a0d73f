/*
 * Checks that the two links under the login form open ProtocolActivity, the first with the user
 * registration agreement and the second with the privacy policy. It also checks that the policy
 * text is still shown after the activity is recreated. The links are ClickableSpans read from the
 * agreement TextView and clicked directly.
 */
package com.obvinia.eweishop.module.protocol;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.Accounts;
import com.obvinia.eweishop.module.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import shopserver.ShopServer;

/** J29: the user agreement and the privacy policy, opened from their links under the login form. */
@RunWith(HostRunner.class)
public class ProtocolTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.shared().reset();
    }

    @Test
    public void theLinksOpenTheAgreementAndThePolicy() {
        LoginActivity.start(Accounts.startLoggedOut(), -1);
        Host.until(() -> Host.current() instanceof LoginActivity, 30000);
        Activity login = Host.current();
        TextView links = login.findViewById(R.id.tv_agreement);
        // The spans come back in text order, so spans[0] is taken as the agreement link and
        // spans[1] as the policy link.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);

        spans[0].onClick(links);
        Host.until(() -> Host.current() instanceof ProtocolActivity, 30000);
        assertTrue(Host.screen(), Host.screen().contains("用户注册协议") && Host.screen().contains("妥善保管账号和密码"));
        // Closing the agreement screen first means the policy screen is checked on its own after
        // the second click.
        Host.current().finish();

        spans[1].onClick(links);
        Host.until(() -> Host.current() instanceof ProtocolActivity, 30000);
        assertTrue(Host.screen(), Host.screen().contains("隐私政策") && Host.screen().contains("不会向第三方出售"));

        // Recreated by a configuration change, the screen keeps its text.
        Host.recreate();
        Host.settle();
        assertTrue(Host.screen(), Host.screen().contains("不会向第三方出售"));
    }
}
