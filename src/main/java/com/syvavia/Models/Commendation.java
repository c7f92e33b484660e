/*
 * Holds one commendation in Realm, keyed by _id, with plain accessors; the static createOrUpdate
 * writes a server JSON object into the given Realm and returns the stored row.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A commendation (recognition) a user gave another, as the app server sends it.
 */
public class Commendation extends RealmObject {
    /**
     * Rows are matched on this key, so storing JSON with an _id already present updates that
     * commendation instead of adding another.
     */
    @PrimaryKey
    private String _id;
    private String type;
    private String senderId;
    private String receiverId;
    private String message;
    private Long created;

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

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    /** Stores the commendation of the app server's answer. */
    public static Commendation createOrUpdate(io.realm.Realm realm, org.json.JSONObject json) {
        // Must run inside a write transaction on realm; JSON keys that are absent leave the stored
        // fields as they were.
        return realm.createOrUpdateObjectFromJson(Commendation.class, json);
    }
}
