/*
 * Event carrying an integer type and an id string; the code checks neither value.
 */
package com.brivonex.marriage.platform.event;

/**
 * 更新是否通知查看事件
 */
public class UpdateNoticeVisitEvent {
    private int type;
    private String ids;

    public String getIds() {
        return ids;
    }

    public int getType() {
        return type;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setType(int type) {
        this.type = type;
    }
}
