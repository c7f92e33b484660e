/*
 * Made only through Builder, whose setters write the protected skip and limit inherited from
 * GetListWorkflowScheduleRequest.
 */
package com.syvavia.workflow.extendsions.model.request;

/**
 * Built form of GetListWorkflowScheduleRequest: skip schedules, then at most limit of them.
 */
public final class ImmutableGetListWorkflowScheduleRequest extends GetListWorkflowScheduleRequest {

    private ImmutableGetListWorkflowScheduleRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * build() returns this same instance, so a setter called after build() changes the request
         * already returned.
         */
        private final ImmutableGetListWorkflowScheduleRequest instance = new ImmutableGetListWorkflowScheduleRequest();

        /**
         * Unset values stay 0, so a request built with no calls has skip 0 and limit 0.
         */
        public Builder skip(int skip) {
            instance.skip = skip;
            return this;
        }

        public Builder limit(int limit) {
            instance.limit = limit;
            return this;
        }

        public ImmutableGetListWorkflowScheduleRequest build() {
            return instance;
        }
    }
}
