/*
 * A WorkflowRequest for METHOD carrying one template id, made only through Builder because the
 * constructor is private.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads one template with its fields.
 */
public final class ImmutableGetTemplateDetailRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.template.get";

    private String templateId;

    private ImmutableGetTemplateDetailRequest() {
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

    public static final class Builder {

        /**
         * build() hands out this same instance each time, so templateId called after build()
         * changes every request already returned by this builder.
         */
        private final ImmutableGetTemplateDetailRequest instance = new ImmutableGetTemplateDetailRequest();

        /**
         * No check is made here; a null id stays null.
         */
        public Builder templateId(String templateId) {
            instance.templateId = templateId;
            return this;
        }

        public ImmutableGetTemplateDetailRequest build() {
            return instance;
        }
    }
}
