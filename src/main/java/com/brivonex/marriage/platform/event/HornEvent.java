package com.brivonex.marriage.platform.event;

/**
 * 打开喇叭事件
 * 
 */
public class HornEvent {

}
