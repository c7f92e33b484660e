/*
 * Holds one commendation type in Realm, keyed by _id, with its name, icon and an order number,
 * through plain accessors.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A kind of commendation the network offers.
 */
public class CommendationTypeDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String name;
    private String icon;
    /**
     * A primitive int, so a type stored without an order reads as 0 rather than null.
     */
    private int order;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
