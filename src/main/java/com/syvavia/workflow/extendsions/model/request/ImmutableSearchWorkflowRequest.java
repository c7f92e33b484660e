/*
 * Builds a SearchWorkflowRequest by writing its protected skip, limit, sort and query fields
 * through Builder; the RPC name and the getters come from the superclass.
 */
package com.syvavia.workflow.extendsions.model.request;

/**
 * Built form of SearchWorkflowRequest.
 */
public final class ImmutableSearchWorkflowRequest extends SearchWorkflowRequest {

    private ImmutableSearchWorkflowRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final ImmutableSearchWorkflowRequest instance = new ImmutableSearchWorkflowRequest();

        /**
         * skip and limit are ints, so either one left unset is sent as 0. No range check is made
         * here, and sort and query stay null unless set.
         */
        public Builder skip(int skip) {
            instance.skip = skip;
            return this;
        }

        public Builder limit(int limit) {
            instance.limit = limit;
            return this;
        }

        public Builder sort(String sort) {
            instance.sort = sort;
            return this;
        }

        public Builder query(ImmutableSearchQuery query) {
            instance.query = query;
            return this;
        }

        public ImmutableSearchWorkflowRequest build() {
            return instance;
        }
    }
}
