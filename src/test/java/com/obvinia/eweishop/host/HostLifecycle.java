package com.obvinia.eweishop.host;

import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Method;

/** Each test as one run of the app's process: routes from this test's Application, and the Activities closed after. */
public class HostLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Host.routeFromThisApp();
    }

    @Override
    public void afterTest(Method method) {
        Host.closeAll();
        super.afterTest(method);
    }
}
