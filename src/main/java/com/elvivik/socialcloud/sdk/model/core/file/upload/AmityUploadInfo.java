package com.elvivik.socialcloud.sdk.model.core.file.upload;

import androidx.annotation.Nullable;

import co.elvivik.rxupload.FileProperties;

/**
 * The progress of one upload: the local file being sent and how much of it has gone.
 */
public class AmityUploadInfo {

    private final FileProperties fileProperties;

    public AmityUploadInfo(FileProperties fileProperties) {
        this.fileProperties = fileProperties;
    }

    /** The path of the local file being uploaded. */
    public String getFilePath() {
        return fileProperties.getUri().getPath();
    }
    public String getFileName() {
        return fileProperties.getFileName();
    }
    public String getMimeType() {
        return fileProperties.getMimeType();
    }

    public long getFileSize() {
        return fileProperties.getFileSize();
    }

    public long getBytesWritten() {
        return fileProperties.getBytesWritten();
    }

    /** Percent sent, 0 to 100. */
    public int getProgressPercentage() {
        return fileProperties.getProgress();
    }
}
