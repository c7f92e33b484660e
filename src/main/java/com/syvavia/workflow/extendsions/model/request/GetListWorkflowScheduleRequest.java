/*
 * An abstract WorkflowRequest for METHOD with read-only skip and limit; the protected fields let a
 * subclass such as ImmutableGetListWorkflowScheduleRequest set them.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * A page of the user's workflow schedules.
 */
public abstract class GetListWorkflowScheduleRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.schedule.list";

    /**
     * Both default to 0 until a subclass sets them.
     */
    protected int skip;
    protected int limit;

    protected GetListWorkflowScheduleRequest() {
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public int getSkip() {
        return skip;
    }

    public int getLimit() {
        return limit;
    }

}
