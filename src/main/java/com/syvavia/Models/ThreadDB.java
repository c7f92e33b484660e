/*
 * Keeps one thread as a row of the local Realm store, keyed by _id, with its group and author ids,
 * counters, flags, timestamps and attached files. Each getter returns its field as stored and each
 * setter overwrites it; nothing here recomputes counts or dates. The attachments list links to
 * ThreadAttachmentDB rows, and getName exposes the title under a second name.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A thread (topic) of a group.
 */
public class ThreadDB extends RealmObject {
    /**
     * Primary key: storing a thread again with the same _id updates the existing row instead of
     * adding one.
     */
    @PrimaryKey
    private String _id;
    private String gid;
    private String uid;
    private String title;
    private String type;
    private String data;
    /**
     * On a new row the primitive counters start at 0 and the flags at false, while the dates and
     * strings start as null.
     */
    private int readByCount;
    private int messageCount;
    private boolean archived;
    private boolean unread;
    private boolean deleted;
    private Date created;
    private Date lastActivity;
    private String lastMessageId;
    /**
     * Starts as an empty list, so getAttachments returns a non-null list unless setAttachments is
     * given null.
     */
    private RealmList<ThreadAttachmentDB> attachments = new RealmList<>();

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getReadByCount() {
        return readByCount;
    }

    public void setReadByCount(int readByCount) {
        this.readByCount = readByCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public boolean isArchived() {
        return archived;
    }

    /**
     * Reads the same field as isArchived, so both accessors always agree.
     */
    public boolean getArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    /**
     * Reads the same field as isUnread, under the getter-style name.
     */
    public boolean getUnread() {
        return unread;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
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

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public RealmList<ThreadAttachmentDB> getAttachments() {
        return attachments;
    }

    public void setAttachments(RealmList<ThreadAttachmentDB> attachments) {
        this.attachments = attachments;
    }

    /** The thread's subject (its title). */
    public String getName() {
        // Returns the title field itself, so setTitle changes what getName reports.
        return title;
    }
}
