/*
 * A WorkflowRequest whose method is METHOD, carrying the id of one daily log.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Loads one daily log.
 */
public class GetDailyLogRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.dailylog.get";

    private String dailyLogId;

    /**
     * Leaves dailyLogId null until setDailyLogId is called.
     */
    public GetDailyLogRequest() {
    }

    public GetDailyLogRequest(String dailyLogId) {
        this.dailyLogId = dailyLogId;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getDailyLogId() {
        return dailyLogId;
    }

    public void setDailyLogId(String dailyLogId) {
        this.dailyLogId = dailyLogId;
    }

}
