/*
 * Keeps one attachment as a row of the local Realm store, through getters and setters that read
 * and write their fields with no checks. ThreadDB keeps these rows in its attachments list, and
 * ThreadAttachment.createAttachment fills one with type "image" and the file id as both _id and
 * data.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A file attached to a thread or a message.
 */
public class ThreadAttachmentDB extends RealmObject {
    /**
     * Realm keeps one row per _id, so two attachments made from the same file id share one key.
     */
    @PrimaryKey
    private String _id;
    private String type;
    private String data;
    private String name;
    private String mimetype;
    private long size;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
