package com.syvavia.model;

import io.realm.RealmObject;

/**
 * A sticker of a pack: its id and the file of its image in the pack.
 */
public class StickerDB extends RealmObject {
    private String _id;
    private String name;
    private String file;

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

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
