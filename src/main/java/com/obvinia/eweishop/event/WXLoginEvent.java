/*
 * Carries a success flag together with a code string, both set by the constructor.
 */
package com.obvinia.eweishop.event;

public class WXLoginEvent {
    public boolean isSuccess;
    public String code;

    public WXLoginEvent(boolean isSuccess, String code){
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
