/*
 * Sends a template id, a starting-form input id, a select-all flag and a list of picked
 * participants to workflow.validateUserRestrictionForStartingInput. Builder fills one private
 * instance and build returns it. getMethod gives the RPC name, and the instance fields become the
 * JSON parameters, including the id and type of each WorkflowDirectoryDataModel in entities.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks a selection (or select-all) against the restriction of a template's starting input.
 */
public final class ImmutableGetValidateStartingUserForInputUserRestrictionRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.validateUserRestrictionForStartingInput";

    private String templateId;
    private String inputId;
    /**
     * This is a primitive, so it is false unless selectAll(true) is called; the entities are sent
     * either way.
     */
    private boolean selectAll;
    private List<WorkflowDirectoryDataModel> entities;

    private ImmutableGetValidateStartingUserForInputUserRestrictionRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getTemplateId() {
        return templateId;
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

        private final ImmutableGetValidateStartingUserForInputUserRestrictionRequest instance = new ImmutableGetValidateStartingUserForInputUserRestrictionRequest();

        public Builder templateId(String templateId) {
            instance.templateId = templateId;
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
            // A null collection stays null. Any other is copied into a new ArrayList, so adding to
            // or removing from the caller's collection afterwards leaves the request unchanged,
            // though the element objects themselves are shared.
            instance.entities = entities == null ? null : new ArrayList<>(entities);
            return this;
        }

        public ImmutableGetValidateStartingUserForInputUserRestrictionRequest build() {
            return instance;
        }
    }
}
