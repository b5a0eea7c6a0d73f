/*
 * Carries a single success flag, set once through the constructor.
 */
package com.obvinia.eweishop.event;

public class SetListEvent {
    public boolean isSuccess;

    public SetListEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }
}
