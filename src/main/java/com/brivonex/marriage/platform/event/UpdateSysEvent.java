package com.brivonex.marriage.platform.event;

/**
 * 系统信息更新事件
 * 
 */
public class UpdateSysEvent {

}
