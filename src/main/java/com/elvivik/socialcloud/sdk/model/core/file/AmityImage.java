package com.elvivik.socialcloud.sdk.model.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

import co.elvivik.rxupload.FileProperties;

/**
 * An uploaded image. The server keeps it in several sizes; [getUrl] gives the URL of one size.
 */
public class AmityImage extends AmityFileInfo {

    public enum Size {
        SMALL("small"),
        MEDIUM("medium"),
        LARGE("large"),
        FULL("full");

        private final String apiKey;

        Size(String apiKey) {
            this.apiKey = apiKey;
        }

        public String getApiKey() {
            return apiKey;
        }
    }

    public AmityImage(String fileId,
                      @Nullable String fileUrl,
                      @Nullable String fileName,
                      @Nullable String fileExtension,
                      long fileSize,
                      @Nullable String mimeType,
                      @Nullable String filePath,
                      @Nullable Map<String, String> transcodedUrls) {
        super(fileId, fileUrl, fileName, fileExtension, fileSize, mimeType, filePath, transcodedUrls);
    }

    /** An image just uploaded from this device. */
    public AmityImage(String fileId, @Nullable String filePath, @Nullable FileProperties properties) {
        super(fileId, filePath, properties);
    }

    protected AmityImage(Parcel in) {
        super(in);
    }

    /** The download URL of the image in the given size, or null while it is not uploaded. */
    public String getUrl(Size size) {
        String url = getUrl();
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + size.getApiKey();
    }

    public static final Parcelable.Creator<AmityImage> CREATOR = new Parcelable.Creator<AmityImage>() {
        @Override
        public AmityImage createFromParcel(Parcel in) {
            return new AmityImage(in);
        }

        @Override
        public AmityImage[] newArray(int size) {
            return new AmityImage[size];
        }
    };
}
