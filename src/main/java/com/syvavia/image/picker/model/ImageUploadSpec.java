/*
 * Describes one image to upload, built through create and parcelled field by field: the uri, the
 * caption, then the original-size flag. writeToParcel and CREATOR must keep that same order, or
 * the values come back shifted into the wrong fields.
 */
package com.syvavia.image.picker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** An image to upload: where it is, its caption, and whether to send it in its original size. */
public class ImageUploadSpec implements Parcelable {
    private final Uri uri;
    private final String caption;
    private final boolean original;

    private ImageUploadSpec(Uri uri, String caption, boolean original) {
        this.uri = uri;
        this.caption = caption;
        this.original = original;
    }

    public static ImageUploadSpec create(Uri uri, String caption, boolean original) {
        return new ImageUploadSpec(uri, caption, original);
    }

    public Uri getUri() {
        return uri;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isOriginal() {
        return original;
    }

    /** Whether to send the image in its original size (the same as isOriginal). */
    public boolean useOriginalSize() {
        return original;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a Parcelable together with its class name, so reading it back needs a class
        // loader.
        dest.writeParcelable(uri, flags);
        dest.writeString(caption);
        // The boolean travels as an int: 1 for true, 0 for false.
        dest.writeInt(original ? 1 : 0);
    }

    public static final Creator<ImageUploadSpec> CREATOR = new Creator<ImageUploadSpec>() {
        @Override
        public ImageUploadSpec createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, which matches the write order. Any int other
            // than 1 reads as false.
            return new ImageUploadSpec(in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readInt() == 1);
        }

        @Override
        public ImageUploadSpec[] newArray(int size) {
            return new ImageUploadSpec[size];
        }
    };
}
