/*
 * Holds one message as a Realm row keyed by _id: the ids of its thread, group and author, its
 * content (data, message text, attachments, meta) and its sync, read, edit and delete state.
 * Message and Thread wrap these rows; they select them by tid, sort them by created and rewrite
 * readByCount. Besides its accessors, the class tells whether a message has any content and builds
 * the JSON string that a reply to it carries.
 */
package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A message of a thread as the app server sends it (and as it waits to be sent).
 */
public class MessageDB extends RealmObject {
    /**
     * Primary key, so createOrUpdateObjectFromJson in Message updates the stored row with the same
     * _id instead of adding another.
     */
    @PrimaryKey
    private String _id;
    /**
     * Thread id; Message.updateReadByCount and Thread.getLastMessage select messages by this
     * field.
     */
    private String tid;
    private String gid;
    private String uid;
    private String type;
    private String data;
    private String message;
    private com.syvavia.thread_.model.MetaDB meta;
    private boolean fromEnqueue;
    /**
     * Starts as an empty list, so an unmanaged message never returns null here; isEmpty still
     * checks for null because setAttachments can store one.
     */
    private RealmList<ThreadAttachmentDB> attachments = new RealmList<>();
    private int syncState;
    private long threadSegment;
    /**
     * Message.updateReadByCount sets this on every message of a thread at once.
     */
    private int readByCount;
    private boolean deleted;
    /**
     * When null, Message.updateParentLastActivity returns without changing anything;
     * Thread.getLastMessage picks the message with the latest value.
     */
    private Date created;
    private Date edited;
    private long lastEdited;
    private long localThreadSegment;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public com.syvavia.thread_.model.MetaDB getMeta() {
        return meta;
    }

    public void setMeta(com.syvavia.thread_.model.MetaDB meta) {
        this.meta = meta;
    }

    public boolean getFromEnqueue() {
        return fromEnqueue;
    }

    public void setFromEnqueue(boolean fromEnqueue) {
        this.fromEnqueue = fromEnqueue;
    }

    public RealmList<ThreadAttachmentDB> getAttachments() {
        return attachments;
    }

    public void setAttachments(RealmList<ThreadAttachmentDB> attachments) {
        this.attachments = attachments;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public long getThreadSegment() {
        return threadSegment;
    }

    public void setThreadSegment(long threadSegment) {
        this.threadSegment = threadSegment;
    }

    public int getReadByCount() {
        return readByCount;
    }

    public void setReadByCount(int readByCount) {
        this.readByCount = readByCount;
    }

    public boolean getDeleted() {
        return deleted;
    }

    /**
     * Returns the same value as getDeleted; both names read the one field.
     */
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

    public Date getEdited() {
        return edited;
    }

    public void setEdited(Date edited) {
        this.edited = edited;
    }

    public long getLastEdited() {
        return lastEdited;
    }

    public void setLastEdited(long lastEdited) {
        this.lastEdited = lastEdited;
    }

    public long getLocalThreadSegment() {
        return localThreadSegment;
    }

    public void setLocalThreadSegment(long localThreadSegment) {
        this.localThreadSegment = localThreadSegment;
    }

    public boolean isEmpty() {
        // True only when all three parts are null or empty. Data "", message null and no
        // attachments gives true, while a single attachment alone gives false. meta is not
        // checked.
        return (data == null || data.isEmpty()) && (message == null || message.isEmpty())
                && (attachments == null || attachments.isEmpty());
    }

    /** The data a reply to this message carries: its type, text or file, and its author. */
    public String toReplyToData(ReplyToUser user) {
        // Built fresh on each call; the result is the JSON text, not the object.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a message with no type yields
            // JSON with no "type" key.
            json.put("type", type);
            // A null data becomes "", so the "data" key is always present.
            json.put("data", data == null ? "" : data);
            // Without a user the result holds only type and data, e.g.
            // {"type":"text","data":"hi"}.
            if (user != null) {
                json.put("uid", user.get_id());
                json.put("name", user.getFullName());
            }
        } catch (org.json.JSONException e) {
            // JSONException is a checked exception in org.json; it is rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
