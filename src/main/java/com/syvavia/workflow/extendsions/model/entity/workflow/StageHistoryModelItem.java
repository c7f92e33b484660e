/*
 * Holds one entry of a workflow's stage history: stage id and label, status, a user id, a time
 * string, the assigned contacts and a flag for a stage still running.
 */
package com.syvavia.workflow.extendsions.model.entity.workflow;

import java.util.List;
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact;

/**
 * One stage of a workflow's history, or a stage still in progress.
 */
public class StageHistoryModelItem {

    private String id;
    private String label;
    private String status;
    private String userId;
    /**
     * Kept as an unparsed string.
     */
    private String time;
    /**
     * Null until set; the setter stores the caller's list itself, so later edits to that list show
     * here.
     */
    private List<WorkflowContact> assignees;
    /**
     * A primitive, so it reads false unless set; true marks an entry still in progress rather than
     * a finished one.
     */
    private boolean processing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<WorkflowContact> getAssignees() {
        return assignees;
    }

    public void setAssignees(List<WorkflowContact> assignees) {
        this.assignees = assignees;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

}
