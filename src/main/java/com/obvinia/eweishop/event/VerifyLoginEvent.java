package com.obvinia.eweishop.event;

/**
 * 检查当前用户是否登录
 */
public class VerifyLoginEvent {
}
