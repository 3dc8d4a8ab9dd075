package com.brivonex.marriage.platform.event;

/**
 * 关闭喇叭事件
 * 
 */
public class ExitHornEvent {

}
