/*
 * Represents an audio file and adds no fields of its own to AmityFileInfo. It can be built from
 * stored values, from an upload just made on this device, or from a Parcel. Stored values carry no
 * transcoded URLs. CREATOR rebuilds instances through the Parcel constructor, which reads the
 * fields in AmityFileInfo's write order.
 */
package com.elvivik.socialcloud.sdk.model.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

import co.elvivik.rxupload.FileProperties;

/**
 * An uploaded audio file (voice messages), downloaded as is.
 */
public class AmityAudio extends AmityFileInfo {

    public AmityAudio(String fileId,
                      @Nullable String fileUrl,
                      @Nullable String fileName,
                      @Nullable String fileExtension,
                      long fileSize,
                      @Nullable String mimeType,
                      @Nullable String filePath) {
        super(fileId, fileUrl, fileName, fileExtension, fileSize, mimeType, filePath, (Map<String, String>) null);
    }

    /** An audio file just uploaded from this device. */
    public AmityAudio(String fileId, @Nullable String filePath, @Nullable FileProperties properties) {
        // With null properties, the URL, name, extension and MIME type are null and the size is 0.
        super(fileId, filePath, properties);
    }

    protected AmityAudio(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AmityAudio> CREATOR = new Parcelable.Creator<AmityAudio>() {
        @Override
        public AmityAudio createFromParcel(Parcel in) {
            return new AmityAudio(in);
        }

        @Override
        public AmityAudio[] newArray(int size) {
            return new AmityAudio[size];
        }
    };
}
