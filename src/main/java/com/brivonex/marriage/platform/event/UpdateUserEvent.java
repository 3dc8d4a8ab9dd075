package com.brivonex.marriage.platform.event;

/**
 * 更新用户信息事件
 * 
 */
public class UpdateUserEvent {

}
