/*
 * Stores a row per task_id, user_id and to_client_id with now_time and last_time, as a LitePal
 * entity through DataSupport. The times are kept as Strings, so any interval between them needs
 * parsing.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

public class TaskStatistics extends DataSupport{
    private String task_id;
    private String user_id;
    private String now_time;
    private String last_time;
    private String to_client_id;

    /**
     * Declaring the five-argument constructor removes Java's implicit default, so this empty one
     * keeps no-argument creation available.
     */
    public TaskStatistics() {
    }

    /**
     * Arguments map in declaration order, task_id first and to_client_id last. All five are
     * Strings, so swapped arguments compile without error.
     */
    public TaskStatistics(String task_id, String user_id, String now_time,
                          String last_time, String to_client_id) {
        this.task_id = task_id;
        this.user_id = user_id;
        this.now_time = now_time;
        this.last_time = last_time;
        this.to_client_id = to_client_id;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getNow_time() {
        return now_time;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
