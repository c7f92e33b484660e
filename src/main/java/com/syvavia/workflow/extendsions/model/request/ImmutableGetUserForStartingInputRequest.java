/*
 * Carries a template id and the id of an input on its starting form as the parameters of
 * workflow.getUsersForStartingInput. Builder fills the one private instance field by field, and
 * getMethod supplies the RPC name, which stays out of the serialized fields because it is static.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * The users that may be picked for an input of a template's starting form.
 */
public final class ImmutableGetUserForStartingInputRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getUsersForStartingInput";

    private String templateId;
    private String inputId;

    private ImmutableGetUserForStartingInputRequest() {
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
         * This is the single object every setter writes to and build returns; ids left unset are
         * sent as null.
         */
        private final ImmutableGetUserForStartingInputRequest instance = new ImmutableGetUserForStartingInputRequest();

        public Builder templateId(String templateId) {
            instance.templateId = templateId;
            return this;
        }

        public Builder inputId(String inputId) {
            instance.inputId = inputId;
            return this;
        }

        public ImmutableGetUserForStartingInputRequest build() {
            return instance;
        }
    }
}
