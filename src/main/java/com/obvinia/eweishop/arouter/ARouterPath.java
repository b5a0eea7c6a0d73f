/*
 * Route path strings shared by the login interceptor and the login-redirect navigation callback.
 */
package com.obvinia.eweishop.arouter;

public class ARouterPath {
    public static final String LOGIN_PATH="/account/login";
    public static final String LOGIN_VERIFY_PATH="/account/login/verify";
    public static final String CHAT_PATH="/chat/index";
}
