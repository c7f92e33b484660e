/*
 * Carries a template id, a date string and the log data as a JSON tree for
 * workflow.dailylog.submit. It is a mutable bean set through the three-argument constructor or the
 * setters.
 */
package com.syvavia.workflow.extendsions.model.request;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.socket.WorkflowRequest;

/**
 * Submits a daily log for the given template.
 */
public class SubmitDailyLogRequest extends WorkflowRequest {

    public static final String METHOD = "workflow.dailylog.submit";

    private String templateId;
    /**
     * The date is a plain string; its format is not checked here.
     */
    private String date;
    /**
     * The data is sent as the JsonElement given, with no check or copy here.
     */
    private JsonElement data;

    public SubmitDailyLogRequest() {
    }

    public SubmitDailyLogRequest(String templateId, String date, JsonElement data) {
        this.templateId = templateId;
        this.date = date;
        this.data = data;
    }

    @Override
    public String getMethod() {
        return METHOD;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

}
