/*
 * Holds one snapshot of an upload: the status is fixed at construction, while the counters and the
 * server-side fields are filled in through setters. Unset numbers read as 0 and unset strings as
 * null.
 */
package com.syvavia.workflow.extendsions.model.entity.infra.fileupload;

/**
 * One progress report of an upload. keyId, mimeType and size are set once the server has stored
 * the file; errorMessage only when the upload failed.
 */
public class WorkflowFileUploadResult implements WorkflowFileUpload {

    /**
     * Final, so a change of state, say from IN_PROGRESS to UPLOADED, needs a new result object
     * rather than a setter call.
     */
    private final Status status;
    /**
     * Not derived from the byte counts here; a caller that sets uploadedBytes to 512 and
     * totalBytes to 2048 must also set 25 itself if the values are to agree.
     */
    private int progressPercent;
    private long elapsedTime;
    private long uploadedBytes;
    private long totalBytes;
    /**
     * An int, so it reads as 0 when never set.
     */
    private int notificationId;
    private String errorMessage;
    private String keyId;
    private String mimeType;
    /**
     * Separate from totalBytes; neither value is copied into the other here.
     */
    private long size;

    public WorkflowFileUploadResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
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
}
