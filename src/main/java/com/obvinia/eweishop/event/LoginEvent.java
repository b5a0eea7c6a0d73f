/*
 * Reports the outcome of a login. The no-argument constructor means success, while the boolean
 * constructor lets a failure be posted.
 */
package com.obvinia.eweishop.event;

/**
 * 登录的消息事件
 */
public class LoginEvent {

    /**
     * 是否登录成功
     */
    private boolean isLoginSuccess;

    public LoginEvent() {
        isLoginSuccess = true;
    }

    public LoginEvent(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }
}
