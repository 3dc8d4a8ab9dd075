/*
 * Event carrying the new favorite state, which defaults to false until set.
 */
package com.brivonex.marriage.platform.event;

/**
 * 收藏状态更新事件
 * 
 */
public class UpdateFavoriteEvent {
	
	private boolean favorited;

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

}
