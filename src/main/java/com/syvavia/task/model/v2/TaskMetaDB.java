/*
 * A Realm model of one task history entry, keyed by _id and tied to its task only by the taskId
 * value, not by a Realm link; TaskMeta fills it.
 */
package com.syvavia.task.model.v2;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of a task's history ("task.getHistory" activities): who did what (action, and the
 * value it set or the text), when.
 */
public class TaskMetaDB extends RealmObject {
    /**
     * Realm's primary key: TaskMeta looks an entry up by it before creating one, and it cannot be
     * changed once the object exists.
     */
    @PrimaryKey
    private String _id;
    private String taskId;
    private String userId;
    private String action;
    private String text;
    /**
     * Stays null when the activity had no date that Task.dateOf could read.
     */
    private Date created;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
