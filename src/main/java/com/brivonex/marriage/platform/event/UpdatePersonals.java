package com.brivonex.marriage.platform.event;

/**
 * 交友信息更新事件
 * 
 */
public class UpdatePersonals {
}
