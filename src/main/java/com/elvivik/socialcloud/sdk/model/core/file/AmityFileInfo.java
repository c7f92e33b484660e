package com.elvivik.socialcloud.sdk.model.core.file;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import co.elvivik.rxupload.FileProperties;

/**
 * A file the SDK knows about: an uploaded file on the server (fileId, fileUrl and its attributes) and,
 * for files sent from this device, the local path it was read from. Images, plain files, audio and
 * video are its subclasses; they differ in how their download URLs are formed.
 */
public abstract class AmityFileInfo implements Parcelable {

    private final String fileId;
    @Nullable
    private final String fileUrl;
    @Nullable
    private final String fileName;
    @Nullable
    private final String fileExtension;
    private final long fileSize;
    @Nullable
    private final String mimeType;
    @Nullable
    private final String filePath;
    private final Map<String, String> transcodedUrls;

    protected AmityFileInfo(String fileId,
                            @Nullable String fileUrl,
                            @Nullable String fileName,
                            @Nullable String fileExtension,
                            long fileSize,
                            @Nullable String mimeType,
                            @Nullable String filePath,
                            @Nullable Map<String, String> transcodedUrls) {
        this.fileId = fileId;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.transcodedUrls = transcodedUrls == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(transcodedUrls));
    }

    /**
     * A file just uploaded from this device: the name, type and size come from the upload, the URL
     * from the server's answer in the upload's response body.
     */
    protected AmityFileInfo(String fileId, @Nullable String filePath, @Nullable FileProperties properties) {
        this(fileId,
                properties == null ? null : fileUrlOf(properties.getResponseBody(), fileId),
                properties == null ? null : properties.getFileName(),
                properties == null ? null : extensionOf(properties.getFileName()),
                properties == null ? 0L : properties.getFileSize(),
                properties == null ? null : properties.getMimeType(),
                filePath,
                null);
    }

    protected AmityFileInfo(Parcel in) {
        this.fileId = in.readString();
        this.fileUrl = in.readString();
        this.fileName = in.readString();
        this.fileExtension = in.readString();
        this.fileSize = in.readLong();
        this.mimeType = in.readString();
        this.filePath = in.readString();
        int count = in.readInt();
        Map<String, String> urls = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            urls.put(in.readString(), in.readString());
        }
        this.transcodedUrls = Collections.unmodifiableMap(urls);
    }

    public String getFileId() {
        return fileId;
    }

    /** The download URL of the file as stored on the server, or null while it is not uploaded. */
    public String getUrl() {
        return fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Where the file was read from on this device, for files sent from here. */
    public String getFilePath() {
        return filePath;
    }

    protected Map<String, String> getTranscodedUrls() {
        return transcodedUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileUrl);
        dest.writeString(fileName);
        dest.writeString(fileExtension);
        dest.writeLong(fileSize);
        dest.writeString(mimeType);
        dest.writeString(filePath);
        dest.writeInt(transcodedUrls.size());
        for (Map.Entry<String, String> entry : transcodedUrls.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AmityFileInfo that = (AmityFileInfo) o;
        return fileSize == that.fileSize
                && Objects.equal(fileId, that.fileId)
                && Objects.equal(fileUrl, that.fileUrl)
                && Objects.equal(fileName, that.fileName)
                && Objects.equal(fileExtension, that.fileExtension)
                && Objects.equal(mimeType, that.mimeType)
                && Objects.equal(filePath, that.filePath)
                && Objects.equal(transcodedUrls, that.transcodedUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fileId, fileUrl, fileName, fileExtension, fileSize, mimeType, filePath, transcodedUrls);
    }

    @Nullable
    static String extensionOf(@Nullable String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : null;
    }

    /**
     * The upload endpoint answers with the stored file(s): a JSON array of file objects (or one file
     * object), each with "fileId" and "fileUrl". Picks the entry of the given file.
     */
    @Nullable
    static String fileUrlOf(@Nullable JsonElement responseBody, @Nullable String fileId) {
        if (responseBody == null || responseBody.isJsonNull()) {
            return null;
        }
        if (responseBody.isJsonArray()) {
            JsonArray array = responseBody.getAsJsonArray();
            for (JsonElement element : array) {
                String url = fileUrlOfObject(element, fileId, array.size() == 1);
                if (url != null) {
                    return url;
                }
            }
            return null;
        }
        return fileUrlOfObject(responseBody, fileId, true);
    }

    @Nullable
    private static String fileUrlOfObject(JsonElement element, @Nullable String fileId, boolean only) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject file = element.getAsJsonObject();
        if (file.has("files") && file.get("files").isJsonArray()) {
            return fileUrlOf(file.get("files"), fileId);
        }
        JsonElement id = file.get("fileId");
        boolean matches = only || (id != null && !id.isJsonNull() && id.getAsString().equals(fileId));
        JsonElement url = file.get("fileUrl");
        return matches && url != null && !url.isJsonNull() ? url.getAsString() : null;
    }
}
