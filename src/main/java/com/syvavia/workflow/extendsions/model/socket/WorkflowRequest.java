package com.syvavia.workflow.extendsions.model.socket;

/**
 * A request sent over the workflow socket. getMethod() names the RPC; the request's fields are the
 * JSON parameters (Gson serializes every non-static field, so the method is not a field).
 */
public abstract class WorkflowRequest {

    public abstract String getMethod();
}
