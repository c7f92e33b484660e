/*
 * Carries a workflow id for workflow.markDetailRead as a mutable bean: use either constructor,
 * then setWorkflowId as needed, with getMethod naming the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Marks a workflow read by the current user.
 */
public class MarkDetailReadRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.markDetailRead";

    private String workflowId;

    /**
     * workflowId stays null here until it is set.
     */
    public MarkDetailReadRequest() {
    }

    public MarkDetailReadRequest(String workflowId) {
        this.workflowId = workflowId;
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

}
