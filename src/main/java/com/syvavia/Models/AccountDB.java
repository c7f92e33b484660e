/*
 * Realm record of the signed-in account, keyed by uid, linking to its UserDB and holding an admin
 * flag.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in account: its user.
 */
public class AccountDB extends RealmObject {
    /**
     * As the primary key, uid must be unique among stored AccountDB rows.
     */
    @PrimaryKey
    private String uid;
    private UserDB user;
    private boolean isAdmin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserDB getUser() {
        return user;
    }

    public void setUser(UserDB user) {
        this.user = user;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
