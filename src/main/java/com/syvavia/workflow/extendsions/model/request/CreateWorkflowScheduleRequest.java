/*
 * A WorkflowRequest whose method is METHOD, carrying a template id, a title, the schedule and the
 * form inputs as raw JSON. The full constructor and the setters fill the same four fields.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.entity.schedule.WorkflowScheduleModel;
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Schedules a template to start on a repeat rule with the given inputs.
 */
public class CreateWorkflowScheduleRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.schedule.create";

    private String templateId;
    private String title;
    private WorkflowScheduleModel schedule;
    /**
     * Kept as a JsonElement, so the inputs' shape is not fixed here and their keys are not checked
     * against the template's fields.
     */
    private JsonElement inputs;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public CreateWorkflowScheduleRequest() {
    }

    /**
     * Stores the four arguments exactly as given, with no null checks.
     */
    public CreateWorkflowScheduleRequest(String templateId, String title, WorkflowScheduleModel schedule, JsonElement inputs) {
        this.templateId = templateId;
        this.title = title;
        this.schedule = schedule;
        this.inputs = inputs;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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
