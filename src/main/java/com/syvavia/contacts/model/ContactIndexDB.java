package com.syvavia.contacts.model;

import io.realm.RealmObject;

/**
 * One section of the contact list index: the contacts whose names start with {@code key} begin at
 * {@code position} and number {@code count}.
 */
public class ContactIndexDB extends RealmObject {

    private String key;
    private int position;
    private int count;
    private long timestamp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
