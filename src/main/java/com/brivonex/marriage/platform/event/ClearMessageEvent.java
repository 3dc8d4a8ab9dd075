package com.brivonex.marriage.platform.event;

/**
 * 清理消息事件
 * 
 */
public class ClearMessageEvent {

}
