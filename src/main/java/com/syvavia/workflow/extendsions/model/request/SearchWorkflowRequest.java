/*
 * Holds the paging, sort and query fields of a workflow search and names the workflow.search RPC.
 * It is abstract with a protected constructor, so instances come from a subclass such as
 * ImmutableSearchWorkflowRequest, whose builder sets the protected fields.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * A page of the workflows matching a query, sorted by the named field (newest first).
 */
public abstract class SearchWorkflowRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.search";

    protected int skip;
    protected int limit;
    protected String sort;
    protected ImmutableSearchQuery query;

    protected SearchWorkflowRequest() {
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

    public String getSort() {
        return sort;
    }

    public ImmutableSearchQuery getQuery() {
        return query;
    }
}
