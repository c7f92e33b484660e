/*
 * Sends a workflow id, a stage id, an input id, a select-all flag and a list of picked
 * participants to workflow.validateUserRestrictionForInput. Builder fills one private instance and
 * build returns it. getMethod gives the RPC name, and the instance fields become the JSON
 * parameters, including the id and type of each WorkflowDirectoryDataModel in entities.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks a selection (or select-all) against the restriction of a running workflow's input.
 */
public final class ImmutableGetValidateUserForInputUserRestrictionRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.validateUserRestrictionForInput";

    private String workflowId;
    private String stageId;
    private String inputId;
    /**
     * This is a primitive, so it is false unless selectAll(true) is called; the entities are sent
     * either way.
     */
    private boolean selectAll;
    private List<WorkflowDirectoryDataModel> entities;

    private ImmutableGetValidateUserForInputUserRestrictionRequest() {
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

    public boolean isSelectAll() {
        return selectAll;
    }

    public List<WorkflowDirectoryDataModel> getEntities() {
        return entities;
    }

    public static final class Builder {

        /**
         * build returns this object itself, so setters called after build change the request
         * already handed out.
         */
        private final ImmutableGetValidateUserForInputUserRestrictionRequest instance = new ImmutableGetValidateUserForInputUserRestrictionRequest();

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

        public Builder selectAll(boolean selectAll) {
            instance.selectAll = selectAll;
            return this;
        }

        public Builder entities(java.util.Collection<? extends WorkflowDirectoryDataModel> entities) {
            // A null collection stays null. Any other is copied into a new ArrayList, so later
            // changes to the caller's collection do not reach the request, though the element
            // objects are shared.
            instance.entities = entities == null ? null : new ArrayList<>(entities);
            return this;
        }

        public ImmutableGetValidateUserForInputUserRestrictionRequest build() {
            return instance;
        }
    }
}
