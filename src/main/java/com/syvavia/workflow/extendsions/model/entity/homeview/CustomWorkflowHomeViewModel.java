/*
 * Holds one row's fields and has no logic. The counters and flags use boxed types (Integer, Long,
 * Boolean), so each may be null; unboxing one in Java, or forcing it in Kotlin, then throws a
 * NullPointerException. Only _id has a default.
 */
package com.syvavia.workflow.extendsions.model.entity.homeview;

import java.util.List;
import org.joda.time.DateTime;

/**
 * A row of the workflow home list, stored under the custom view (searchQueryPatternId) it was loaded for.
 */
public class CustomWorkflowHomeViewModel {

    /**
     * The row's own id, separate from workflowId; it defaults to an empty string rather than null.
     */
    private String _id = "";
    private String workflowId;
    /**
     * The same kind of id that the home view use cases take as searchQueryPatternId.
     */
    private String searchQueryPatternId;
    private String title;
    /**
     * Map it with WorkflowStatus.fromString: "processing" gives PROCESSING, while null, an empty
     * string or an unknown key gives UNKNOWN.
     */
    private String status;
    private Integer priority;
    private String label;
    private String creatorName;
    private WorkflowHomeTemplate template;
    /**
     * The only Joda DateTime here; lastActivity and createdAt stay strings, so they must be parsed
     * before any comparison with the due date.
     */
    private DateTime dueDate;
    /**
     * Nothing in this class derives this value from dueDate or the reverse, so whoever sets one
     * must keep the other in step.
     */
    private Long diffDuedate;
    private Boolean forcedDisplay;
    /**
     * Because this is a Boolean, a Java check such as if (getAwaiting()) throws when it is null;
     * compare with Boolean.TRUE instead.
     */
    private Boolean awaiting;
    /**
     * May be null rather than empty, and the setter keeps the caller's list itself.
     */
    private List<String> readBy;
    private Integer totalMatching;
    private String lastActivity;
    private String createdAt;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getSearchQueryPatternId() {
        return searchQueryPatternId;
    }

    public void setSearchQueryPatternId(String searchQueryPatternId) {
        this.searchQueryPatternId = searchQueryPatternId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public WorkflowHomeTemplate getTemplate() {
        return template;
    }

    public void setTemplate(WorkflowHomeTemplate template) {
        this.template = template;
    }

    public DateTime getDueDate() {
        return dueDate;
    }

    public void setDueDate(DateTime dueDate) {
        this.dueDate = dueDate;
    }

    public Long getDiffDuedate() {
        return diffDuedate;
    }

    public void setDiffDuedate(Long diffDuedate) {
        this.diffDuedate = diffDuedate;
    }

    public Boolean getForcedDisplay() {
        return forcedDisplay;
    }

    public void setForcedDisplay(Boolean forcedDisplay) {
        this.forcedDisplay = forcedDisplay;
    }

    public Boolean getAwaiting() {
        return awaiting;
    }

    public void setAwaiting(Boolean awaiting) {
        this.awaiting = awaiting;
    }

    public List<String> getReadBy() {
        return readBy;
    }

    public void setReadBy(List<String> readBy) {
        this.readBy = readBy;
    }

    public Integer getTotalMatching() {
        return totalMatching;
    }

    public void setTotalMatching(Integer totalMatching) {
        this.totalMatching = totalMatching;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
