/*
 * Carries the answer to a workflow stage for workflow.respond: the workflow and stage ids, the
 * chosen action and the stage's inputs as a raw JSON tree. It is a mutable bean, filled by the
 * four-argument constructor or by setters, with getMethod naming the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Answers the current stage of a workflow (approve, reject, submit...) with the stage's inputs.
 */
public class RespondWorkflowRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.respond";

    private String workflowId;
    private String stageId;
    private String action;
    /**
     * The inputs are kept as a JsonElement, so whatever shape they have is serialized as given,
     * with no typing or checks here.
     */
    private JsonElement inputs;

    public RespondWorkflowRequest() {
    }

    public RespondWorkflowRequest(String workflowId, String stageId, String action, JsonElement inputs) {
        this.workflowId = workflowId;
        this.stageId = stageId;
        this.action = action;
        this.inputs = inputs;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JsonElement getInputs() {
        return inputs;
    }

    public void setInputs(JsonElement inputs) {
        this.inputs = inputs;
    }

}
