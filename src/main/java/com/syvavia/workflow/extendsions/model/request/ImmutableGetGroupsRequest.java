/*
 * A WorkflowRequest for METHOD carrying a list of group ids, made only through Builder because the
 * constructor is private.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads directory groups by id.
 */
public final class ImmutableGetGroupsRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.getDirectoryGroups";

    private List<String> groupIds;

    private ImmutableGetGroupsRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public static final class Builder {

        /**
         * Each Builder owns one instance and build() returns that same instance, so calling
         * groupIds after build() changes the request already returned.
         */
        private final ImmutableGetGroupsRequest instance = new ImmutableGetGroupsRequest();

        public Builder groupIds(java.util.Collection<? extends String> groupIds) {
            // Copies into a new ArrayList, so later changes to the caller's collection do not
            // reach the request; a null argument stays null.
            instance.groupIds = groupIds == null ? null : new ArrayList<>(groupIds);
            return this;
        }

        public ImmutableGetGroupsRequest build() {
            return instance;
        }
    }
}
