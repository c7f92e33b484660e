package com.syvavia.contacts.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The index of the whole contact list as the server last sent it ({@code total} contacts). There
 * is one such row; saving a new index replaces it.
 */
public class ContactIndexListDB extends RealmObject {

    public static final String ID = "contactIndexList";

    @PrimaryKey
    private String _id = ID;
    private RealmList<ContactIndexDB> data = new RealmList<>();
    private int total;
    private long timestamp;

    public String get_id() {
        return _id;
    }

    public RealmList<ContactIndexDB> getData() {
        return data;
    }

    public void setData(RealmList<ContactIndexDB> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** True when the network has no contacts to list. */
    public boolean isEmpty() {
        if (total > 0) {
            return false;
        }
        if (data != null) {
            for (ContactIndexDB index : data) {
                if (index.getCount() > 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
