/*
 * Stores who a task is assigned to as Realm rows keyed by "taskId:userId". Each row holds the task
 * and user ids, a link to the user row, a status, a deleted flag and an update time.
 * createOrUpdate reads the server's list of assignees, stores any embedded user through
 * User.createOrUpdate, and creates or refreshes one row per entry. It must run inside a Realm
 * write transaction, since it creates and changes rows.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A user a task is assigned to, and the user's progress on it.
 */
public class TaskAssigneeDB extends RealmObject {
    /**
     * createOrUpdate builds this as taskId + ":" + userId, so each task and user pair has at most
     * one row.
     */
    @PrimaryKey
    private String _id;
    private String taskId;
    private String userId;
    private UserDB user;
    private String status;
    private boolean deleted;
    private Date updatedAt;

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

    public UserDB getUser() {
        return user;
    }

    public void setUser(UserDB user) {
        this.user = user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Stores the assignees of a task from the app server's answer ({"assignees": [...]}; each entry
     * has the user, or the user's id, and the assignee's status). Stored assignees that the answer
     * lists again are no longer deleted.
     */
    public static void createOrUpdate(io.realm.Realm realm, String taskId, org.json.JSONObject result) {
        org.json.JSONArray entries = result.optJSONArray("assignees");
        if (entries == null) {
            // An answer that keys the list as "users" is read the same way.
            entries = result.optJSONArray("users");
        }
        if (entries == null) {
            // With neither key nothing changes; stored assignees keep their rows and flags.
            return;
        }
        // Only the listed assignees are visited; a stored assignee missing from the answer keeps
        // its row and its deleted flag.
        for (int i = 0; i < entries.length(); i++) {
            org.json.JSONObject entry = entries.optJSONObject(i);
            if (entry == null) {
                // Entries that are not objects are skipped.
                continue;
            }
            org.json.JSONObject userJson = entry.optJSONObject("user");
            UserDB user = userJson != null ? User.createOrUpdate(realm, userJson) : null;
            // The id comes from the stored user, else from "userId", else from "_id"; org.json's
            // optString gives "" when "_id" is also absent. Example: task "t1" with
            // {"userId":"u9","status":"done"} gives the row "t1:u9".
            String userId = user != null ? user.get_id() : entry.optString("userId", entry.optString("_id"));
            String id = taskId + ":" + userId;
            TaskAssigneeDB assignee = realm.where(TaskAssigneeDB.class).equalTo("_id", id).findFirst();
            if (assignee == null) {
                // An answer that lists the same user twice updates one row, and the later entry
                // wins.
                assignee = realm.createObject(TaskAssigneeDB.class, id);
            }
            assignee.setTaskId(taskId);
            assignee.setUserId(userId);
            if (user != null) {
                // Left unchanged when the entry has no user object, so a link stored earlier
                // remains.
                assignee.setUser(user);
            }
            // An entry with no status sets the stored status to null.
            assignee.setStatus(entry.optString("status", null));
            assignee.setDeleted(false);
        }
    }
}
