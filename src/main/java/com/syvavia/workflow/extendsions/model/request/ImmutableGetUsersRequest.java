/*
 * Carries a list of user ids for workflow.getUsers, filled through Builder.userIds and named by
 * getMethod.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads users by id.
 */
public final class ImmutableGetUsersRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getUsers";

    private List<String> userIds;

    private ImmutableGetUsersRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public static final class Builder {

        private final ImmutableGetUsersRequest instance = new ImmutableGetUsersRequest();

        public Builder userIds(String... userIds) {
            // Copies the varargs into a new ArrayList, so later writes to the caller's array do
            // not reach the request. Calling it with no ids gives an empty list, a null array
            // throws NullPointerException, and a second call replaces the list.
            instance.userIds = new ArrayList<>(java.util.Arrays.asList(userIds));
            return this;
        }

        public ImmutableGetUsersRequest build() {
            return instance;
        }
    }
}
