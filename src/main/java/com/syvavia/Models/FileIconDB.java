package com.syvavia.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The icon of a kind of file: the extensions it stands for and where its image is.
 */
public class FileIconDB extends RealmObject {
    @PrimaryKey
    private String name;
    private String path;
    private RealmList<String> extensions = new RealmList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public RealmList<String> getExtensions() {
        return extensions;
    }

    public void setExtensions(RealmList<String> extensions) {
        this.extensions = extensions;
    }
}
