package com.brivonex.marriage.platform.event;

/**
 * 结束注册事件
 * 
 */
public class FinishRegistEvent {

}
