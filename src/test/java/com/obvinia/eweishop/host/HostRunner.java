package com.obvinia.eweishop.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import shopserver.ChatSocket;
import shopserver.ShopServer;

/**
 * The host: Robolectric, with the stand-in shop server started on this machine before the app's classes load, and the
 * app's server setting (eweishop.server) pointed at it. The server's classes stay outside the sandbox, so that the
 * runner, the app's requests and the tests' checks meet one server.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            System.setProperty("eweishop.server", ShopServer.shared().url());
            System.setProperty("eweishop.chat", ChatSocket.shared().url());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return HostLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopserver.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}
