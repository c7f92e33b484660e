/*
 * A WorkflowRequest whose method is METHOD, carrying a workflow id and a stage id.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads the detail of the stage a workflow is in.
 */
public class GetStageDetailRequest extends WorkflowRequest {

    /**
     * Same two ids as GetHistoryStageDetailRequest; only this method name differs.
     */
    public static final String METHOD = "workflow.getStageDetail";

    private String workflowId;
    private String stageId;

    /**
     * Leaves both ids null until set.
     */
    public GetStageDetailRequest() {
    }

    public GetStageDetailRequest(String workflowId, String stageId) {
        this.workflowId = workflowId;
        this.stageId = stageId;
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

}
