package com.obvinia.eweishop.event;

/**
 * 广告关闭的消息事件
 */
public class AdCloseEvent {
}
