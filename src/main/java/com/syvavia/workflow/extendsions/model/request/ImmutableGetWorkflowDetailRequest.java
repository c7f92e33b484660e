/*
 * Carries one workflow id as the parameter of workflow.getDetail; Builder sets it, build returns
 * the filled object and getMethod names the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads one workflow with its stage history.
 */
public final class ImmutableGetWorkflowDetailRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getDetail";

    private String workflowId;

    private ImmutableGetWorkflowDetailRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public static final class Builder {

        /**
         * This is the only object the builder ever creates: every call of build returns it, and an
         * unset workflowId is sent as null.
         */
        private final ImmutableGetWorkflowDetailRequest instance = new ImmutableGetWorkflowDetailRequest();

        public Builder workflowId(String workflowId) {
            instance.workflowId = workflowId;
            return this;
        }

        public ImmutableGetWorkflowDetailRequest build() {
            return instance;
        }
    }
}
