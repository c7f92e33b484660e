/*
 * Carries one schedule setting id for workflow.schedule.get. Builder fills it and getMethod names
 * the RPC, while the static METHOD stays outside the serialized fields.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads one workflow schedule.
 */
public final class ImmutableGetWorkflowScheduleRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.schedule.get";

    private String settingId;

    private ImmutableGetWorkflowScheduleRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getSettingId() {
        return settingId;
    }

    public static final class Builder {

        /**
         * It is created once per builder and returned by build without a copy, so settingId is
         * null unless set before the request is sent.
         */
        private final ImmutableGetWorkflowScheduleRequest instance = new ImmutableGetWorkflowScheduleRequest();

        public Builder settingId(String settingId) {
            instance.settingId = settingId;
            return this;
        }

        public ImmutableGetWorkflowScheduleRequest build() {
            return instance;
        }
    }
}
