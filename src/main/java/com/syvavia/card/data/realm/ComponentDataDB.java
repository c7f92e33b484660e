/*
 * The embedded content of one component, filled by CardRealmHelper from the component JSON's
 * "data" object; with no such object the row keeps its defaults (unchecked, no subcomponents).
 */
package com.syvavia.card.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmList;

/**
 * The content of a card component: its value (text, or the uploaded file's key), meta (a JSON
 * string, e.g. an AttachmentModel), the checkbox state, and sub-components (the images of a gallery).
 */
public class ComponentDataDB extends RealmObject {
    /**
     * Null when the JSON has no "_id" or an empty one.
     */
    private String _id;
    private String type;
    private String previousType;
    /**
     * Whatever JSON type the server sends is kept as its text, e.g. 5 becomes "5"; a missing or
     * null value stays null.
     */
    private String value;
    /**
     * An object is stored as its JSON text, to be parsed again by readers; absent or null gives
     * null.
     */
    private String meta;
    private Boolean checked = false;
    private String caption;
    private String fileName;
    private String localPath;
    private Boolean useOriginal = false;
    /**
     * Each entry is a full ComponentDB built from "subcomponents", indexed by its list position
     * and with parentComponentId set to the owning component's id; replaced only when the JSON has
     * that array.
     */
    private RealmList<ComponentDB> subcomponents = new RealmList<>();

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPreviousType() {
        return previousType;
    }

    public void setPreviousType(String previousType) {
        this.previousType = previousType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    /**
     * getChecked and isChecked read the same field; a JSON without "checked" stores false.
     */
    public Boolean getChecked() {
        return checked;
    }

    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Boolean getUseOriginal() {
        return useOriginal;
    }

    public Boolean useOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(Boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    public RealmList<ComponentDB> getSubcomponents() {
        return subcomponents;
    }

    public void setSubcomponents(RealmList<ComponentDB> subcomponents) {
        this.subcomponents = subcomponents;
    }

}
