/*
 * Event naming a deleted image by id and by its position; both stay unset until the setters run.
 */
package com.brivonex.marriage.platform.event;

/**
 * 删除图片事件
 * 
 */
public class DeleteImageEvent {

	private String imageId;
	private int imagePos;

	public String getImageId() {
		return imageId;
	}

	public int getImagePos() {
		return imagePos;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePos(int imagePos) {
		this.imagePos = imagePos;
	}

}
