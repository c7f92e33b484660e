/*
 * Represents a file of any kind and adds no fields of its own to AmityFileInfo. It can be built
 * from stored values, without transcoded URLs, from an upload just made on this device, or from a
 * Parcel through CREATOR, which Android uses to recreate parcelled instances.
 */
package com.elvivik.socialcloud.sdk.model.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

import co.elvivik.rxupload.FileProperties;

/**
 * An uploaded file of any kind (documents and the like), downloaded as is.
 */
public class AmityFile extends AmityFileInfo {

    public AmityFile(String fileId,
                     @Nullable String fileUrl,
                     @Nullable String fileName,
                     @Nullable String fileExtension,
                     long fileSize,
                     @Nullable String mimeType,
                     @Nullable String filePath) {
        super(fileId, fileUrl, fileName, fileExtension, fileSize, mimeType, filePath, (Map<String, String>) null);
    }

    /** A file just uploaded from this device. */
    public AmityFile(String fileId, @Nullable String filePath, @Nullable FileProperties properties) {
        // The URL is looked up in the upload's response body by file id. An answer that is an
        // array of one file object gives that object's fileUrl whatever its id. The extension is
        // taken after the last dot of the name, so "report.pdf" gives "pdf".
        super(fileId, filePath, properties);
    }

    protected AmityFile(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AmityFile> CREATOR = new Parcelable.Creator<AmityFile>() {
        @Override
        public AmityFile createFromParcel(Parcel in) {
            return new AmityFile(in);
        }

        @Override
        public AmityFile[] newArray(int size) {
            return new AmityFile[size];
        }
    };
}
