package com.elvivik.socialcloud.sdk.model.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

import co.elvivik.rxupload.FileProperties;

/**
 * An uploaded video. Once the server has transcoded it, each resolution has its own URL.
 */
public class AmityVideo extends AmityFileInfo {

    public AmityVideo(String fileId,
                      @Nullable String fileUrl,
                      @Nullable String fileName,
                      @Nullable String fileExtension,
                      long fileSize,
                      @Nullable String mimeType,
                      @Nullable String filePath,
                      @Nullable Map<String, String> videoUrls) {
        super(fileId, fileUrl, fileName, fileExtension, fileSize, mimeType, filePath, videoUrls);
    }

    /** A video just uploaded from this device (not transcoded yet). */
    public AmityVideo(String fileId, @Nullable String filePath, @Nullable FileProperties properties) {
        super(fileId, filePath, properties);
    }

    protected AmityVideo(Parcel in) {
        super(in);
    }

    /**
     * The URL of the video in the given resolution. Until that resolution is transcoded (and for
     * ORIGINAL) it is the URL of the file as uploaded.
     */
    public String getVideoUrl(AmityVideoResolution resolution) {
        String url = getTranscodedUrls().get(resolution.getApiKey());
        return url != null ? url : getUrl();
    }

    /** The URL of the video as uploaded (ORIGINAL). */
    public String getVideoUrl() {
        return getVideoUrl(AmityVideoResolution.ORIGINAL);
    }

    /** "transcoded" once the server has transcoded the video into a resolution, "uploaded" before. */
    public String getStatus() {
        return getTranscodedUrls().isEmpty() ? "uploaded" : "transcoded";
    }

    /** The resolutions transcoded so far. */
    public Map<String, String> getVideoUrls() {
        return getTranscodedUrls();
    }

    public static final Parcelable.Creator<AmityVideo> CREATOR = new Parcelable.Creator<AmityVideo>() {
        @Override
        public AmityVideo createFromParcel(Parcel in) {
            return new AmityVideo(in);
        }

        @Override
        public AmityVideo[] newArray(int size) {
            return new AmityVideo[size];
        }
    };
}
