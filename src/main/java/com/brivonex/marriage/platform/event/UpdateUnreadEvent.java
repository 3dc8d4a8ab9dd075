package com.brivonex.marriage.platform.event;

/**
 * 未读消息更新事件
 * 
 *
 */
public class UpdateUnreadEvent {

}
