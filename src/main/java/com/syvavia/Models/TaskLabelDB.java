package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * A tag put on a task, and who put it there.
 */
public class TaskLabelDB extends RealmObject {
    private String tagId;
    private String assignedBy;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    /** The id of the tag (the label): tagId. */
    public String getLabelId() {
        return tagId;
    }

    /** Who put the tag on the task: assignedBy. */
    public String getAssignerId() {
        return assignedBy;
    }
}
