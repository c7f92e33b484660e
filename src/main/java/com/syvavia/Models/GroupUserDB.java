/*
 * Keeps one member of a group as a Realm row: the user's id and profile details, the group's id
 * (gid), the member's role, position and moderator flag, two activity times, an index and a unique
 * id. Each field is plain with a getter and setter. The class implements Contact, so code written
 * for contacts can take a member too.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * A member of a group (chat): the user and the member's place in the group.
 */
public class GroupUserDB extends RealmObject implements com.syvavia.contacts.model.Contact {
    private String _id;
    private String gid;
    private String firstname;
    private String lastname;
    private String email;
    private String avatar;
    private String position;
    private String role;
    /**
     * Named isModerator, so its Realm column has that name, while its accessors are isModerator()
     * and setModerator().
     */
    private boolean isModerator;
    /**
     * Both times are plain longs that read 0 until set; this class does not fix their unit.
     */
    private long lastSeen;
    private long lastActivity;
    /**
     * Reads 0 for a member whose index was never set.
     */
    private int index;
    private String uniqueId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isModerator() {
        return isModerator;
    }

    public void setModerator(boolean isModerator) {
        this.isModerator = isModerator;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public long getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(long lastActivity) {
        this.lastActivity = lastActivity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
