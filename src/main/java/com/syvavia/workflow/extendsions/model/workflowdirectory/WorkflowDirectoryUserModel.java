/*
 * Holds the contacts and directory groups an input is restricted to as two lists, set and read
 * through plain accessors.
 */
package com.syvavia.workflow.extendsions.model.workflowdirectory;

import java.util.List;
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact;
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup;

/**
 * The users and groups an input is restricted to.
 */
public class WorkflowDirectoryUserModel {

    /**
     * Both lists are null until set, so a caller must check for null before iterating; the getters
     * return the stored list itself.
     */
    private List<WorkflowContact> workflowContact;
    private List<WorkflowDirectoryGroup> workflowDirectoryGroup;

    public List<WorkflowContact> getWorkflowContact() {
        return workflowContact;
    }

    public void setWorkflowContact(List<WorkflowContact> workflowContact) {
        this.workflowContact = workflowContact;
    }

    public List<WorkflowDirectoryGroup> getWorkflowDirectoryGroup() {
        return workflowDirectoryGroup;
    }

    public void setWorkflowDirectoryGroup(List<WorkflowDirectoryGroup> workflowDirectoryGroup) {
        this.workflowDirectoryGroup = workflowDirectoryGroup;
    }

}
