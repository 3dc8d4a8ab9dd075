/*
 * Pairs a reward_type with its reward_info, both String fields marked with x, through plain
 * getters and setters that neither check nor convert values.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

public class ReceiveReward {
    @x
    private String reward_type;
    @x
    private String reward_info;

    public String getReward_info() {
        return reward_info;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_info(String reward_info) {
        this.reward_info = reward_info;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }
}
