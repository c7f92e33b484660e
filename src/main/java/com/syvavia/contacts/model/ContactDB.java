/*
 * Realm model of a contact-list entry, keyed by _id, which implements Contact through its getters
 * so the shared name and e-mail formatting works on stored rows. Besides the Contact fields it
 * stores department, phone, last-seen time and list position.
 */
package com.syvavia.contacts.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One entry of the network's contact list, stored with its place in the list
 * ({@code localPosition}) so pages can be read back in the server's order.
 */
public class ContactDB extends RealmObject implements Contact {

    /**
     * The primary key allows at most one row per id. The adapter queries this field by the string
     * "_id", so renaming it breaks that lookup.
     */
    @PrimaryKey
    private String _id;
    private String firstname;
    private String lastname;
    private String email;
    private String avatar;
    private String position;
    private String department;
    private String phone;
    private int localPosition;
    private long lastSeen;
    /**
     * Realm names the column after this field, so queries must use "isFavoriteContact".
     */
    private boolean isFavoriteContact;

    @Override
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @Override
    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Replaces the Contact default of false with the stored flag.
     */
    @Override
    public boolean isFavoriteContact() {
        return isFavoriteContact;
    }

    public void setFavoriteContact(boolean favoriteContact) {
        isFavoriteContact = favoriteContact;
    }

    /**
     * Replaces the Contact default of null with the stored value, which may still be null; the
     * active-contacts row hides the title then.
     */
    @Override
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLocalPosition() {
        return localPosition;
    }

    public void setLocalPosition(int localPosition) {
        this.localPosition = localPosition;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }
}
