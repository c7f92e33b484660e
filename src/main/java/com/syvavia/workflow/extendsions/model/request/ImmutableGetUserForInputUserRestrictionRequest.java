/*
 * Carries the ids of a running workflow, one of its stages and an input on that stage as the
 * parameters of the workflow.getUserRestrictionForInput RPC. A caller fills it through Builder and
 * reads the RPC name from getMethod. The three ids become the JSON parameters; the static METHOD
 * is not serialized.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * The users and groups an input of a running workflow stage is restricted to.
 */
public final class ImmutableGetUserForInputUserRestrictionRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getUserRestrictionForInput";

    private String workflowId;
    private String stageId;
    private String inputId;

    private ImmutableGetUserForInputUserRestrictionRequest() {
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

    public String getStageId() {
        return stageId;
    }

    public String getInputId() {
        return inputId;
    }

    public static final class Builder {

        /**
         * build hands back this very object, so a setter called after build still changes the
         * request already returned, and ids never set stay null.
         */
        private final ImmutableGetUserForInputUserRestrictionRequest instance = new ImmutableGetUserForInputUserRestrictionRequest();

        public Builder workflowId(String workflowId) {
            instance.workflowId = workflowId;
            return this;
        }

        public Builder stageId(String stageId) {
            instance.stageId = stageId;
            return this;
        }

        public Builder inputId(String inputId) {
            instance.inputId = inputId;
            return this;
        }

        public ImmutableGetUserForInputUserRestrictionRequest build() {
            return instance;
        }
    }
}
