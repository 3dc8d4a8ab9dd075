/*
 * Event carrying a task id and a target client id, plus a recommended-user flag.
 */
package com.brivonex.marriage.platform.event;

/**
 * 领取悬赏事件
 * 
 */
public class ReceiveRewardEvent {
	private String task_id;
	private String to_client_id;
	private boolean isRecommendUser;

	/**
	 * The no-argument form leaves both ids null; callers fill them through the setters.
	 */
	public ReceiveRewardEvent() {}
	
	/**
	 * Only the two ids are set here, so the recommended-user flag stays false until its setter
	 * runs.
	 */
	public ReceiveRewardEvent(String task_id, String to_client_id){
		this.task_id = task_id;
		this.to_client_id = to_client_id;
	}
	
	public String getTask_id() {
		return task_id;
	}

	public String getTo_client_id() {
		return to_client_id;
	}

	public boolean isRecommendUser() {
		return isRecommendUser;
	}

	public void setIsRecommendUser(boolean isRecommendUser) {
		this.isRecommendUser = isRecommendUser;
	}

	public void setTask_id(String task_id) {
		this.task_id = task_id;
	}

	public void setTo_client_id(String to_client_id) {
		this.to_client_id = to_client_id;
	}
}
