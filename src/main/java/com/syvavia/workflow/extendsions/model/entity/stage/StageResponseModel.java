/*
 * Holds one assignee's action on a stage, the response time as an unparsed string, and the answer
 * payload as a Gson JsonElement.
 */
package com.syvavia.workflow.extendsions.model.entity.stage;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact;

/**
 * One assignee's answer to a stage.
 */
public class StageResponseModel {

    private WorkflowContact assignee;
    private String action;
    private String respondedAt;
    /**
     * Kept as a raw JsonElement, so its shape is not fixed here: it may be an object, array,
     * primitive or JSON null, and it is Java null until set.
     */
    private JsonElement data;

    public WorkflowContact getAssignee() {
        return assignee;
    }

    public void setAssignee(WorkflowContact assignee) {
        this.assignee = assignee;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRespondedAt() {
        return respondedAt;
    }

    public void setRespondedAt(String respondedAt) {
        this.respondedAt = respondedAt;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

}
