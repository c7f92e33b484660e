/*
 * Names a template and an input of its starting form for
 * workflow.getUserRestrictionForStartingInput, whose answer lists the users and groups that input
 * is restricted to. Builder fills the fields, build returns the filled object, and getMethod gives
 * the RPC name.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * The users and groups an input of a template's starting form is restricted to.
 */
public final class ImmutableGetUserForStartingInputUserRestrictionRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getUserRestrictionForStartingInput";

    private String templateId;
    private String inputId;

    private ImmutableGetUserForStartingInputUserRestrictionRequest() {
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

    public static final class Builder {

        /**
         * Every setter shares this object and build returns it as is, so calling build twice
         * yields the same object and later setter calls change it.
         */
        private final ImmutableGetUserForStartingInputUserRestrictionRequest instance = new ImmutableGetUserForStartingInputUserRestrictionRequest();

        public Builder templateId(String templateId) {
            instance.templateId = templateId;
            return this;
        }

        public Builder inputId(String inputId) {
            instance.inputId = inputId;
            return this;
        }

        public ImmutableGetUserForStartingInputUserRestrictionRequest build() {
            return instance;
        }
    }
}
