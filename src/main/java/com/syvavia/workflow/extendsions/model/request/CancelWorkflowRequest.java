/*
 * A WorkflowRequest whose method is the constant METHOD, carrying the id of the workflow to cancel
 * and a reason.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Cancels a running workflow.
 */
public class CancelWorkflowRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.cancel";

    private String workflowId;
    private String reason;

    /**
     * Leaves both fields null; fill them through the setters.
     */
    public CancelWorkflowRequest() {
    }

    public CancelWorkflowRequest(String workflowId, String reason) {
        this.workflowId = workflowId;
        this.reason = reason;
    }

    /**
     * Returns the same constant for every instance, whatever the fields hold.
     */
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
