package com.obvinia.eweishop.event;

/**
 * 处理弹窗的消息事件
 */
public class IndexPopEvent {
}
