/*
 * Carries a workflow id as the parameter of workflow.markCommentsRead; unlike the builder-made
 * requests, it is a plain mutable bean with a setter.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Marks the comments of a workflow read by the current user.
 */
public class MarkCommentsReadRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.markCommentsRead";

    private String workflowId;

    /**
     * Leaves workflowId null until setWorkflowId is called.
     */
    public MarkCommentsReadRequest() {
    }

    public MarkCommentsReadRequest(String workflowId) {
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
