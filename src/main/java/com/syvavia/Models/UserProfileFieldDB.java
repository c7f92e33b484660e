/*
 * A Realm-stored custom profile field with its key, name, type, order number and editability, each
 * read and written through plain getters and setters.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A custom field of the network's user profiles.
 */
public class UserProfileFieldDB extends RealmObject {
    /**
     * Realm keeps at most one stored field per _id value.
     */
    @PrimaryKey
    private String _id;
    private String name;
    private String type;
    private int order;
    private boolean isEditable;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Named to pair with isEditable() as one property.
     */
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }
}
