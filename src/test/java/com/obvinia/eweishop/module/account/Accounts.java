package com.obvinia.eweishop.module.account;

import android.app.Activity;
import android.widget.EditText;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;

import shopserver.ShopServer;

/** What the account tests share: a new user's start, and reading what the shop shows or sends to the user. */
public final class Accounts {
    private Accounts() {
    }

    /** The app as a new user meets it: started, the agreement accepted, the home page shown. */
    public static NavActivity startLoggedOut() {
        return (NavActivity) Host.start();
    }

    /** The digits of the captcha image the screen loaded (what the user reads off it). */
    public static String captcha() throws Exception {
        ShopServer server = ShopServer.shared();
        Host.until(() -> server.shop.account.captchas.containsKey(SpManager.getSessionId()), 30000);
        return server.shop.account.captchas.get(SpManager.getSessionId());
    }

    /** The SMS code the shop sent to a mobile (what the user reads on the phone). */
    public static String smsCode(String mobile) throws Exception {
        ShopServer server = ShopServer.shared();
        Host.until(() -> server.shop.account.smsCodes.containsKey(mobile), 30000);
        return server.shop.account.smsCodes.get(mobile).code;
    }

    /** Types a code into the four boxes of VerifyInputView, one digit each. */
    public static void typeCode(Activity screen, String code) {
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }
}
