/*
 * Stores a tag for tasks as a Realm row keyed by _id, with its text, colour string, an editable
 * flag and a deleted flag. getTitle returns the text under a second name.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A tag that can be put on tasks.
 */
public class TaskTagDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String text;
    private String color;
    /**
     * Named isEditable, so the column has that name, while the accessors are isEditable() and
     * setEditable().
     */
    private boolean isEditable;
    private boolean deleted;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** The tag's title: its text. */
    public String getTitle() {
        // Returns text itself, so changing the title means calling setText.
        return text;
    }
}
