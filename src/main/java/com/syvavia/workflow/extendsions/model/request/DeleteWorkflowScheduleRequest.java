/*
 * A WorkflowRequest whose method is METHOD, carrying only the settingId of the schedule to delete.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Deletes a workflow schedule.
 */
public class DeleteWorkflowScheduleRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.schedule.delete";

    private String settingId;

    /**
     * Leaves settingId null until setSettingId is called.
     */
    public DeleteWorkflowScheduleRequest() {
    }

    public DeleteWorkflowScheduleRequest(String settingId) {
        this.settingId = settingId;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

}
