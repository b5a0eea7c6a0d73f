/*
 * Mutable carrier of one connectivity flag, which NetChangedReceiver builds and posts on EventBus
 * for subscribers to read.
 */
package com.obvinia.eweishop.receiver.net;

/**
 * 网络状态发生变化事件
 */

public class NetworkChangeEvent {

    /**
     * true：有网络，false：没有网络
     */
    private boolean isHasNetwork;

    public NetworkChangeEvent(boolean isHasNetwork) {
        this.isHasNetwork = isHasNetwork;
    }

    public boolean isHasNetwork() {
        return isHasNetwork;
    }

    public void setHasNetwork(boolean hasNetwork) {
        isHasNetwork = hasNetwork;
    }

}
