/*
 * A card row as Realm stores it, filled from the server's card JSON by CardRealmHelper through
 * Realm's JSON import, so each field name must match its JSON key. The row is found and merged by
 * _id; components and shared users live in separate rows keyed by the card id, and here only the
 * shared ids and their count are kept. CardRealmHelper.getAll filters on isArchived, isDeleted,
 * groupId, status and isFavorited and sorts by a field the query option names, so those field
 * names are part of its queries too.
 */
package com.syvavia.card.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;
import com.syvavia.Models.RealmString;

/**
 * A card as stored on the device (the server's card JSON; _id is the card id). lastActivity is
 * the server's ISO time of the last change (null while the card exists only here); lockUntil the
 * epoch millis until which this device holds the edit lock (0, expired, for a card never locked here).
 */
public class CardDB extends RealmObject {
    /**
     * CardRealmHelper.createOrUpdate merges into the row with this id, so a card fetched again
     * updates its row instead of adding one; a JSON without an "_id" is never stored.
     */
    @PrimaryKey
    private String _id;
    private String title;
    private String status;
    /** CardPriority's number; a new card has none chosen (NONE = 0): creating it sends the number (priority!!). */
    private Integer priority = 0;
    private String dueDate;
    private String lastActivity;
    private String created;
    private String creatorId;
    private String groupId;
    private String threadId;
    private String role;
    private String currentEditorUserId;
    private String currentEditorDeviceId;
    /**
     * Boxed, unlike lockExpiresIn, so Realm lets it hold null.
     */
    private Long lockUntil = 0L;
    private long lockExpiresIn;
    /**
     * Each entry is a RealmString whose value is a user id; CardRealmHelper turns "sharedUserIds"
     * items (plain ids, or objects with "_id" or "value") into that shape, and a "users" array in
     * the same JSON then replaces the list.
     */
    private RealmList<RealmString> sharedUserIds = new RealmList<>();
    /**
     * Set to the length of the "users" list when one is stored, and otherwise left as it was.
     */
    private int userCount;
    private int unreadCount;
    /**
     * CardRealmHelper.getAll lists only rows where this is false; getDeleted and setDeleted read
     * and write the same field.
     */
    private Boolean isDeleted = false;
    private Boolean isRead = true;
    /**
     * Filtered on only when the query option gives a value; null there lists pinned and unpinned
     * cards alike.
     */
    private Boolean isFavorited = false;
    private Boolean hasComment = false;
    private Boolean isCommentRead = true;
    /**
     * CardRealmHelper writes false here for any server JSON without "isLocal", so a row stored
     * again from the server loses an earlier true.
     */
    private Boolean isLocal = false;
    /**
     * Must equal the query option's archived flag for a row to appear in CardRealmHelper.getAll.
     */
    private Boolean isArchived = false;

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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCurrentEditorUserId() {
        return currentEditorUserId;
    }

    public void setCurrentEditorUserId(String currentEditorUserId) {
        this.currentEditorUserId = currentEditorUserId;
    }

    public String getCurrentEditorDeviceId() {
        return currentEditorDeviceId;
    }

    public void setCurrentEditorDeviceId(String currentEditorDeviceId) {
        this.currentEditorDeviceId = currentEditorDeviceId;
    }

    public Long getLockUntil() {
        return lockUntil;
    }

    public void setLockUntil(Long lockUntil) {
        this.lockUntil = lockUntil;
    }

    public long getLockExpiresIn() {
        return lockExpiresIn;
    }

    public void setLockExpiresIn(long lockExpiresIn) {
        this.lockExpiresIn = lockExpiresIn;
    }

    public RealmList<RealmString> getSharedUserIds() {
        return sharedUserIds;
    }

    public void setSharedUserIds(RealmList<RealmString> sharedUserIds) {
        this.sharedUserIds = sharedUserIds;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /** The same flag as isDeleted, under the name Kotlin callers write as `deleted`. */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        this.isDeleted = deleted;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Boolean getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(Boolean isFavorited) {
        this.isFavorited = isFavorited;
    }

    public Boolean getHasComment() {
        return hasComment;
    }

    public void setHasComment(Boolean hasComment) {
        this.hasComment = hasComment;
    }

    public Boolean getIsCommentRead() {
        return isCommentRead;
    }

    public void setIsCommentRead(Boolean isCommentRead) {
        this.isCommentRead = isCommentRead;
    }

    public Boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(Boolean isLocal) {
        this.isLocal = isLocal;
    }

    public Boolean getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(Boolean isArchived) {
        this.isArchived = isArchived;
    }

}
