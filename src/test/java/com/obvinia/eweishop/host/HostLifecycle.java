package com.obvinia.eweishop.host;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Each test as one run of the app's process: routes from this test's Application, and the Activities closed after. */
public class HostLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Host.routeFromThisApp();
        clicksEnabled();
    }

    /**
     * ButterKnife ignores a click until the looper has run after the one before; the host drops the looper's queue
     * between tests, so a new process starts with clicks enabled.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void afterTest(Method method) {
        Host.closeAll();
        super.afterTest(method);
    }
}
