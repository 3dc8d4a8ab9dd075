package com.brivonex.marriage.platform.event;

/**
 * 退出网页视图
 * 
 */
public class FinishWebViewEvent {

}
