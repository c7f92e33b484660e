/*
 * Stores one kind of tag as a Realm row keyed by _id, with its name and colour string.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kind of tag the network offers.
 */
public class TagTypeDB extends RealmObject {
    /**
     * Primary key, so there is one row per tag type id.
     */
    @PrimaryKey
    private String _id;
    private String name;
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
