/*
 * A WorkflowRequest with no fields of its own; only its method name METHOD identifies it.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads the template of the daily log form.
 */
public class GetDailyLogTemplateRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.dailylog.getTemplate";


    public GetDailyLogTemplateRequest() {
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

}
