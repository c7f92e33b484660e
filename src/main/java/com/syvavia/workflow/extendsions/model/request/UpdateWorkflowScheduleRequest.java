/*
 * Carries the changes to a workflow schedule for workflow.schedule.update: the setting id, a
 * title, a WorkflowScheduleModel and the inputs as a JSON tree. It is a mutable bean filled by the
 * four-argument constructor or by setters, and getMethod names the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleModel;
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Changes a workflow schedule.
 */
public class UpdateWorkflowScheduleRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.schedule.update";

    private String settingId;
    private String title;
    /**
     * The schedule is serialized as a nested object from its own fields.
     */
    private WorkflowScheduleModel schedule;
    private JsonElement inputs;

    public UpdateWorkflowScheduleRequest() {
    }

    /**
     * Stores the references as given, so later changes to schedule or inputs also change this
     * request.
     */
    public UpdateWorkflowScheduleRequest(String settingId, String title, WorkflowScheduleModel schedule, JsonElement inputs) {
        this.settingId = settingId;
        this.title = title;
        this.schedule = schedule;
        this.inputs = inputs;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WorkflowScheduleModel getSchedule() {
        return schedule;
    }

    public void setSchedule(WorkflowScheduleModel schedule) {
        this.schedule = schedule;
    }

    public JsonElement getInputs() {
        return inputs;
    }

    public void setInputs(JsonElement inputs) {
        this.inputs = inputs;
    }

}
