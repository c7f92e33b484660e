/*
 * A WorkflowRequest whose method is METHOD, carrying paging values and an optional keyword.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * A page of the templates the user may start, optionally filtered by keyword.
 */
public class GetListTemplateInfoRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.template.list";

    /**
     * skip and limit are primitives, so a request built with the empty constructor holds 0 for
     * both. For the third page of 20, skip is 2 × 20 = 40 and limit is 20.
     */
    private int skip;
    private int limit;
    /**
     * Stays null when not given.
     */
    private String keyword;

    public GetListTemplateInfoRequest() {
    }

    public GetListTemplateInfoRequest(int skip, int limit, String keyword) {
        this.skip = skip;
        this.limit = limit;
        this.keyword = keyword;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
