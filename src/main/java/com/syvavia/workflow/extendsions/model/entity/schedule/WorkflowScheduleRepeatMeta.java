/*
 * Holds a schedule's repeat interval and weekday names as plain mutable fields.
 */
package com.syvavia.workflow.extendsions.model.entity.schedule;

/**
 * How often a schedule repeats; daysOfWeek only for weekly.
 */
public class WorkflowScheduleRepeatMeta {

    private Integer repeatEvery;
    private String[] daysOfWeek;

    public Integer getRepeatEvery() {
        return repeatEvery;
    }

    public void setRepeatEvery(Integer repeatEvery) {
        this.repeatEvery = repeatEvery;
    }

    public String[] getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * Stores the caller's array itself, not a copy, so later edits to that array show here.
     */
    public void setDaysOfWeek(String[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

}
