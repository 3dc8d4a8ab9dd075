/*
 * Event describing an image to send: its path, a burn flag and a price.
 */
package com.brivonex.marriage.platform.event;

/**
 * 发送阅后即焚图片事件
 * 
 *
 */
public class SendBurnImageEvent {
	
	private String imgPath;
	/**
	 * The defaults describe an ordinary image, not burned and with price 0, unless the setters
	 * change them.
	 */
	private boolean isBurn = false;
	private int price = 0;
	
	public SendBurnImageEvent() {
		
	}

	public String getImgPath() {
		return imgPath;
	}

	public int getPrice() {
		return price;
	}

	public boolean isBurn() {
		return isBurn;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setIsBurn(boolean isBurn) {
		this.isBurn = isBurn;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
