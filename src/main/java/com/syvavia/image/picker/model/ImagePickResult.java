/*
 * Holds the picked images as a list copied at creation. It serves both as an Android Parcelable
 * and as its own Parceler wrapper, so getParcel returns the instance itself. Writing stores only
 * the spec list, and reading rebuilds it through ImageUploadSpec's CREATOR.
 */
package com.syvavia.image.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The images the user picked, in order. It wraps itself for Parcels.wrap/unwrap (it is its own
 * Parcelable).
 */
public class ImagePickResult implements Parcelable, ParcelWrapper<ImagePickResult> {
    private final List<ImageUploadSpec> imageUploadSpecs;

    private ImagePickResult(List<ImageUploadSpec> imageUploadSpecs) {
        this.imageUploadSpecs = imageUploadSpecs;
    }

    public static ImagePickResult create(List<ImageUploadSpec> imageUploadSpecs) {
        // Copying means later changes to the caller's list do not reach the result.
        return new ImagePickResult(new ArrayList<>(imageUploadSpecs));
    }

    public List<ImageUploadSpec> getImageUploadSpecs() {
        return imageUploadSpecs;
    }

    @Override
    public ImagePickResult getParcel() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The spec list is the whole parcel, and its order is kept.
        dest.writeTypedList(imageUploadSpecs);
    }

    public static final Creator<ImagePickResult> CREATOR = new Creator<ImagePickResult>() {
        @Override
        public ImagePickResult createFromParcel(Parcel in) {
            // Reads back what writeToParcel wrote, creating each item through
            // ImageUploadSpec.CREATOR.
            return new ImagePickResult(in.createTypedArrayList(ImageUploadSpec.CREATOR));
        }

        @Override
        public ImagePickResult[] newArray(int size) {
            return new ImagePickResult[size];
        }
    };
}
