/*
 * Keeps the author shown in a reply as a Realm object: id, first and last name, and avatar, with
 * plain accessors. It implements Contact, so contact code can show it.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * The author of a replied-to message, as the reply shows it.
 */
public class ReplyToUser extends RealmObject implements com.syvavia.contacts.model.Contact {
    private String _id;
    private String firstname;
    private String lastname;
    private String avatar;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getEmail() {
        // Always null: no email is stored for a reply's author, so callers must handle a missing
        // email.
        return null;
    }
}
