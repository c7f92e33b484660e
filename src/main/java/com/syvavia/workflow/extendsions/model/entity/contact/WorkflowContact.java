/*
 * Holds a user's fields, with one derived value: getName builds a display name from the name
 * fields and falls back to username. NOT_FOUND comes from the no-arg constructor, so every field
 * but _id is null on it.
 */
package com.syvavia.workflow.extendsions.model.entity.contact;

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowEntity;

/**
 * A user as the workflow server describes it.
 */
public class WorkflowContact extends WorkflowEntity {

    /** Stands for "no such user", e.g. a user without a manager. Its id is empty. */
    public static final WorkflowContact NOT_FOUND = new WorkflowContact();

    /**
     * Defaults to an empty string rather than null, so reading the id needs no null check unless
     * set_id was given null.
     */
    private String _id = "";
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private String avatar;
    private String position;
    private String department;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * The display name: first and last name, or the username when both are empty.
     */
    public String getName() {
        // Each name part is trimmed, blank parts are skipped, and a space goes in only between two
        // parts. For example, firstname " first " and lastname "last" give "first last"; firstname
        // null and lastname "last" give "last" with no leading space; both blank with username
        // "u1" give "u1", which is not trimmed; all null give an empty string.
        StringBuilder sb = new StringBuilder();
        if (firstname != null && !firstname.trim().isEmpty()) sb.append(firstname.trim());
        if (lastname != null && !lastname.trim().isEmpty()) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(lastname.trim());
        }
        if (sb.length() == 0 && username != null) sb.append(username);
        return sb.toString();
    }
}
