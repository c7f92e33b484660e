/*
 * Stores a task as a Realm row keyed by _id: title, group and creator ids, status, two lists of
 * read-by strings, its labels, archive and delete flags, and three dates. It holds only fields
 * with getters and setters. The labels are TaskLabelDB objects that carry a tag id and who set it.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A task as the app server sends it.
 */
public class TaskDB extends RealmObject {
    /**
     * Primary key, so an update by _id changes the one stored task.
     */
    @PrimaryKey
    private String _id;
    private String title;
    private String gid;
    private String creatorId;
    private String status;
    /**
     * RealmString compares by value, so contains(new RealmString(id)) on either list finds an
     * entry whichever object holds it.
     */
    private RealmList<RealmString> commentReadByList = new RealmList<>();
    private RealmList<RealmString> userReadByList = new RealmList<>();
    /**
     * Starts empty, so an unmanaged task never returns null from its list getters.
     */
    private RealmList<TaskLabelDB> labels = new RealmList<>();
    /**
     * Named isArchived, so the column has that name, while the setter is setArchived.
     */
    private boolean isArchived;
    /**
     * A flag on the row; setting it does not remove the row from Realm.
     */
    private boolean deleted;
    /**
     * Null when no due date is stored.
     */
    private Date dueDate;
    private Date created;
    private Date lastActivity;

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

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RealmList<RealmString> getCommentReadByList() {
        return commentReadByList;
    }

    public void setCommentReadByList(RealmList<RealmString> commentReadByList) {
        this.commentReadByList = commentReadByList;
    }

    public RealmList<RealmString> getUserReadByList() {
        return userReadByList;
    }

    public void setUserReadByList(RealmList<RealmString> userReadByList) {
        this.userReadByList = userReadByList;
    }

    public RealmList<TaskLabelDB> getLabels() {
        return labels;
    }

    public void setLabels(RealmList<TaskLabelDB> labels) {
        this.labels = labels;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
    }
}
