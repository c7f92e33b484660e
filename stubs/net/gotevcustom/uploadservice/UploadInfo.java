// Stand-in for the upload service fork net.gotevcustom.uploadservice: state of one upload.
package net.gotevcustom.uploadservice;

import java.util.ArrayList;
import java.util.List;

public class UploadInfo {

    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;
    private final int notificationID;
    private final List<String> filesLeft;

    UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes, int notificationID, List<String> filesLeft) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.notificationID = notificationID;
        this.filesLeft = new ArrayList<>(filesLeft);
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Milliseconds since the upload started. */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getProgressPercent() {
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) (uploadedBytes * 100 / totalBytes);
    }

    public int getNotificationID() {
        return notificationID;
    }

    /** Paths of the files not uploaded yet. */
    public List<String> getFilesLeft() {
        return filesLeft;
    }
}
