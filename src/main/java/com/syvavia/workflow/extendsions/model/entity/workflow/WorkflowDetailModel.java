/*
 * Holds the core fields of one workflow as plain mutable values: title, status, priority, the
 * template it came from, its creator, several date strings, the comment group id and two lists of
 * readers. WorkflowModel nests one of these next to the stage history.
 */
package com.syvavia.workflow.extendsions.model.entity.workflow;

import java.util.List;

/**
 * The workflow itself: title, status and read state.
 */
public class WorkflowDetailModel {

    /**
     * Starts as an empty string; every other field starts null.
     */
    private String _id = "";
    private String title;
    private String status;
    /**
     * Integer, so null means no priority was given, which differs from 0.
     */
    private Integer priority;
    private String templateId;
    /**
     * Stored next to templateId; nothing here keeps the two in step when either is changed.
     */
    private String templateName;
    private String creatorId;
    /**
     * dueDate, lastActivity and createdAt are kept as the raw strings received; none of them is
     * parsed here.
     */
    private String dueDate;
    private String lastActivity;
    private String createdAt;
    /**
     * The id passed to WorkflowEssentialFunctions.getCommentFragment takes this form.
     */
    private String commentGroupId;
    /**
     * commentReadBy and readBy are separate lists that both start null, so a contains check on
     * either needs a null test first.
     */
    private List<String> commentReadBy;
    private List<String> readBy;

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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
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

    public String getCommentGroupId() {
        return commentGroupId;
    }

    public void setCommentGroupId(String commentGroupId) {
        this.commentGroupId = commentGroupId;
    }

    public List<String> getCommentReadBy() {
        return commentReadBy;
    }

    public void setCommentReadBy(List<String> commentReadBy) {
        this.commentReadBy = commentReadBy;
    }

    public List<String> getReadBy() {
        return readBy;
    }

    public void setReadBy(List<String> readBy) {
        this.readBy = readBy;
    }

}
