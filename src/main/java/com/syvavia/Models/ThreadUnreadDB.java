/*
 * Keeps a thread's read counters as one row of the local Realm store, keyed by _id, with plain
 * getters and setters and no logic that ties one counter to another. Every field except the key is
 * a primitive, so a row created without them reads 0 rather than null.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The unread state of a thread for the user.
 */
public class ThreadUnreadDB extends RealmObject {
    /**
     * Primary key: saving again under the same _id replaces this row's values instead of adding a
     * row.
     */
    @PrimaryKey
    private String _id;
    private int messageCount;
    private long lastRead;
    private int readToSegment;
    private int unreadCount;
    private int mentionCount;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public long getLastRead() {
        return lastRead;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public int getReadToSegment() {
        return readToSegment;
    }

    public void setReadToSegment(int readToSegment) {
        this.readToSegment = readToSegment;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMentionCount() {
        return mentionCount;
    }

    public void setMentionCount(int mentionCount) {
        this.mentionCount = mentionCount;
    }
}
