/*
 * Describes one task with its progress and reward as String fields, each marked with x and exposed
 * by plain getters and setters. Counts such as task_num and finish_num are text, so judging
 * progress means parsing both first. For instance, "3" and "10" compared as Strings put "10"
 * first. The class is neither Serializable nor a LitePal entity, unlike TaskStatistics, which
 * keeps a task_id of its own.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class Task {

    @x
    private String status;
    @x
    private String reward_info;
    @x
    private String task_name;
    @x
    private String task_type;
    @x
    private String task_num;
    @x
    private String finish_num;
    /**
     * id and task_id are separate fields with separate accessors, so setting one does not fill the
     * other.
     */
    @x
    private String id;
    @x
    private String task_id;
    @x
    private String task_intro;

    public String getFinish_num() {
        return finish_num;
    }

    public String getId() {
        return id;
    }

    public String getReward_info() {
        return reward_info;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTask_intro() {
        return task_intro;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getTask_num() {
        return task_num;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setFinish_num(String finish_num) {
        this.finish_num = finish_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReward_info(String reward_info) {
        this.reward_info = reward_info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_intro(String task_intro) {
        this.task_intro = task_intro;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }
}
