/*
 * Holds a daily log's fields and has no logic; the answers stay a raw Gson tree, while the
 * template and the creator are typed objects and the dates are strings.
 */
package com.syvavia.workflow.extendsions.model.entity.dailylog;

import com.google.gson.JsonElement;
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact;
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel;

/**
 * A submitted daily log: the form's template and the answers.
 */
public class DailyLogDetailModel {

    /**
     * Defaults to an empty string rather than null.
     */
    private String _id = "";
    private String title;
    /**
     * date and createdAt stay strings and are never parsed here, so any format check falls to the
     * reader.
     */
    private String date;
    private TemplateModel template;
    /**
     * A JsonElement takes any JSON shape, so readers must check whether it is an object, an array,
     * a primitive or JsonNull before reading it; it is null if never set.
     */
    private JsonElement data;
    /**
     * May be null; when set, its getName gives the display name, falling back to the username.
     */
    private WorkflowContact creator;
    private String createdAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TemplateModel getTemplate() {
        return template;
    }

    public void setTemplate(TemplateModel template) {
        this.template = template;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public WorkflowContact getCreator() {
        return creator;
    }

    public void setCreator(WorkflowContact creator) {
        this.creator = creator;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
