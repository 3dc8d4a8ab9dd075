/*
 * Event signalling a changed membership level, with a flag that defaults to showing a toast.
 */
package com.brivonex.marriage.platform.event;

/**
 * 会员等级更新通知
 * 
 *
 */
public class UpdateUserPowerEvent {
	
	private boolean isToast = true;

	public boolean isToast() {
		return isToast;
	}

	public void setIsToast(boolean isToast) {
		this.isToast = isToast;
	}

}
