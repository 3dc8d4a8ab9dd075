package com.brivonex.marriage.platform.event;

/**
 * 音频更新事件
 * 
 */
public class UpdateAudioEvent {

}
