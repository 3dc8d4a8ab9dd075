package com.brivonex.marriage.platform.event;

/**
 * Asks the task screen to finish the task with this id.
 */
public class TaskEvent {
	private String task_id;

	public String getTask_id() {
		return task_id;
	}
}
