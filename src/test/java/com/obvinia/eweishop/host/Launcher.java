package com.obvinia.eweishop.host;

import android.app.Dialog;

import com.obvinia.eweishop.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

/**
 * The start command: the host's part and no more. Starts the stand-in shop server, opens SplashActivity in
 * Robolectric, lets the app's own flow run (agreeing to the shop's agreement when it asks) and prints the screen it
 * settles on.
 */
public class Launcher {

    @RunWith(HostRunner.class)
    public static class Run {
        @Test
        public void start() {
            Host.launch();
            Host.settle();
            // The shop's agreement, when it asks for consent: the person at the screen agrees.
            Dialog dialog = Host.dialog();
            if (dialog != null && dialog.findViewById(R.id.tv_confirm) != null) {
                System.out.println("agreement: " + Host.texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(R.id.tv_confirm).performClick();
                Host.settle();
            }
            System.out.println("screen: " + Host.screen());
        }
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
