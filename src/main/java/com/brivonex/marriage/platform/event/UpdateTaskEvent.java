package com.brivonex.marriage.platform.event;

/**
 * 悬赏信息列表更新事件
 * 
 */
public class UpdateTaskEvent {

}
