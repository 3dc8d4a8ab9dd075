package com.brivonex.marriage.platform.event;

/**
 * 喇叭信息列表更新事件
 * 
 */
public class UpdateHornEvent {

}
