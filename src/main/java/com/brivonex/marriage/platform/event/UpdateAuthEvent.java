package com.brivonex.marriage.platform.event;

/**
 * 更新身份认证状态事件
 */
public class UpdateAuthEvent {

}
