package com.brivonex.marriage.platform.event;

/**
 * 更新用户绑定狀態事件
 * 
 *
 */
public class UpdateUserBindEvent {

}
