package com.syvavia.card.model;

/**
 * The details of a component's file, kept as JSON in the component's meta: name, type, size,
 * caption, the local file while uploading, whether the original size is sent, and when it was uploaded.
 */
public class AttachmentModel {
    private String fileName;
    private String mimeType;
    private Long size = 0L;
    private String caption;
    private String localPath;
    private Boolean useOriginal = false;
    private Long uploadedAt;
    private String url;
    private Integer width;
    private Integer height;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Whether the original size is sent (null when not set). */
    public Boolean useOriginal() {
        return useOriginal;
    }

    public Boolean getUseOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(Boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    public Long getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(Long uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

}
