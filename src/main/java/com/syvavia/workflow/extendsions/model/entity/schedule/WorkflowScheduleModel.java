/*
 * Holds a schedule's fields and has no logic; every time value (startedAt, endedAt, nextRunAt,
 * createdAt) is a string with timeZone kept beside it, and nothing here parses or checks them.
 */
package com.syvavia.workflow.extendsions.model.entity.schedule;

/**
 * A template scheduled to start on a repeat rule between startedAt and endedAt (null: no end).
 */
public class WorkflowScheduleModel {

    /**
     * Defaults to an empty string rather than null.
     */
    private String _id = "";
    /**
     * A plain id string, not a TemplateModel, so the template must be looked up separately.
     */
    private String templateId;
    private String title;
    private String startedAt;
    private String endedAt;
    private WorkflowScheduleRepeatOption repeat;
    /**
     * A plain string, so the reader must apply it to the time fields.
     */
    private String timeZone;
    /**
     * Kept as received; it is not recomputed here when startedAt, repeat or timeZone change
     * through their setters.
     */
    private String nextRunAt;
    private String createdAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(String endedAt) {
        this.endedAt = endedAt;
    }

    public WorkflowScheduleRepeatOption getRepeat() {
        return repeat;
    }

    public void setRepeat(WorkflowScheduleRepeatOption repeat) {
        this.repeat = repeat;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getNextRunAt() {
        return nextRunAt;
    }

    public void setNextRunAt(String nextRunAt) {
        this.nextRunAt = nextRunAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
