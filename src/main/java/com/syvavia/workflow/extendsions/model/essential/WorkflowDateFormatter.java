package com.syvavia.workflow.extendsions.model.essential;

/**
 * Formats the ISO-8601 date strings of the workflow server for display.
 */
public interface WorkflowDateFormatter {

    /** The date part, e.g. "12 Mar 2021". */
    String formatDate(String isoDateTime);

    /** The time of day, e.g. "09:30". */
    String formatTime(String isoDateTime);

    /** Date and time together. */
    String formatDateTime(String isoDateTime);
}
