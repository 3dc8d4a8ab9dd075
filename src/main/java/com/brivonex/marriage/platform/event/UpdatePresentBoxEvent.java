/*
 * Event naming the client a present came from, so receivers can refresh the present box.
 */
package com.brivonex.marriage.platform.event;

/**
 * 礼物盒更新事件
 * 
 *
 */
public class UpdatePresentBoxEvent {

	private String from_client_id;

	/**
	 * The no-argument form leaves the id null.
	 */
	public UpdatePresentBoxEvent() {
		
	}
	public UpdatePresentBoxEvent(String from_client_id){
		this.from_client_id = from_client_id;
	}

	public String getFrom_client_id() {
		return from_client_id;
	}

	public void setFrom_client_id(String from_client_id) {
		this.from_client_id = from_client_id;
	}
}
