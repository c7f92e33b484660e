package com.syvavia.workflow.extendsions.model.entity.schedule;

/**
 * The repeat rule of a schedule: its type (daily, weekly, monthly, yearly) and details.
 */
public class WorkflowScheduleRepeatOption {

    private String type;
    private WorkflowScheduleRepeatMeta meta;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WorkflowScheduleRepeatMeta getMeta() {
        return meta;
    }

    public void setMeta(WorkflowScheduleRepeatMeta meta) {
        this.meta = meta;
    }

}
