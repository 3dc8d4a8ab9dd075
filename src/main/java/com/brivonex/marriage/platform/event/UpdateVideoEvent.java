package com.brivonex.marriage.platform.event;

/**
 * 视频更新事件
 * 
 */
public class UpdateVideoEvent {

}
