package com.obvinia.eweishop.event;

/**
 * 微信支付结果消息事件, posted by WXPayEntryActivity.
 */
public class WxPayEvent {
    private boolean success;
    /**
     * WeChat's errStr; may be null.
     */
    private String message;

    public WxPayEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
