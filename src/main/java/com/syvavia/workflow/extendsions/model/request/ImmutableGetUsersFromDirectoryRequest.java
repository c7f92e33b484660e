/*
 * Carries one directory group id as the parameter of workflow.getUsersFromDirectory; Builder sets
 * it and getMethod names the RPC.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * The members of a directory group.
 */
public final class ImmutableGetUsersFromDirectoryRequest extends WorkflowRequest {

    /**
     * Because it is static, Gson leaves it out of the JSON parameters; only getMethod exposes it.
     */
    public static final String METHOD = "workflow.getUsersFromDirectory";

    private String groupId;

    private ImmutableGetUsersFromDirectoryRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getGroupId() {
        return groupId;
    }

    public static final class Builder {

        /**
         * build returns this instance itself; if groupId is never called, the request carries a
         * null group id.
         */
        private final ImmutableGetUsersFromDirectoryRequest instance = new ImmutableGetUsersFromDirectoryRequest();

        public Builder groupId(String groupId) {
            instance.groupId = groupId;
            return this;
        }

        public ImmutableGetUsersFromDirectoryRequest build() {
            return instance;
        }
    }
}
