/*
 * A Realm row for one file upload of a component, linked to it by componentId. It holds what is
 * sent (local path, file name, MIME type, size, caption and the useOriginal flag) and what the
 * upload writes back: its progress in percent and, at the end, the result in data.
 */
package com.syvavia.card.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An upload of a component's file in progress: percent (0-100, or ComponentMultipartUploader's
 * error code), the local file, and once done the server's key in data.
 */
public class ComponentJobDB extends RealmObject {
    @PrimaryKey
    private String _id;
    /**
     * Names the component the upload belongs to; the job row has its own _id as key.
     */
    private String componentId;
    /**
     * Primitive, so it is never null and a new job reads 0 until progress is written.
     */
    private int percent;
    private String data;
    private String localPath;
    private String caption;
    private String filename;
    private String mimeType;
    private long size;
    /**
     * Boxed and defaulting to false, like ComponentDataDB's field of the same name.
     */
    private Boolean useOriginal = false;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Boolean getUseOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(Boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

}
