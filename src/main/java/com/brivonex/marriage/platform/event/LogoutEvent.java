package com.brivonex.marriage.platform.event;

/**
 * 退出登录事件
 * 
 */
public class LogoutEvent {

}
