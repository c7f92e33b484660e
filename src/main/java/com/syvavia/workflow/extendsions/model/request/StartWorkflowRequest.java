/*
 * Carries what workflow.start needs: a template id, a title, a priority, a due date and the
 * starting form's inputs as a JSON tree. Fill it with the five-argument constructor or with the
 * setters; getMethod names the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Starts a workflow from a template with the starting form's inputs.
 */
public class StartWorkflowRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.start";

    private String templateId;
    private String title;
    /**
     * This is an Integer, so the priority can be left unset as null rather than 0.
     */
    private Integer priority;
    /**
     * The due date is a plain string; no date format is checked here.
     */
    private String dueDate;
    private JsonElement inputs;

    public StartWorkflowRequest() {
    }

    /**
     * Stores each argument as given; inputs is not copied, so later changes to that JsonElement
     * show up in the request.
     */
    public StartWorkflowRequest(String templateId, String title, Integer priority, String dueDate, JsonElement inputs) {
        this.templateId = templateId;
        this.title = title;
        this.priority = priority;
        this.dueDate = dueDate;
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

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public JsonElement getInputs() {
        return inputs;
    }

    public void setInputs(JsonElement inputs) {
        this.inputs = inputs;
    }

}
