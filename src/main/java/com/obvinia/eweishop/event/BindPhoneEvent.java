package com.obvinia.eweishop.event;

/**
 * 绑定手机的消息事件
 */
public class BindPhoneEvent {
}
