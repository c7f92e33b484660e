package com.syvavia.image.picker.model;

import android.net.Uri;

/** An image of the preview: the picked image, its edited version if any, and its caption. */
public class ImagePreview {
    private final Uri originalImage;
    private Uri editedImage;
    private CharSequence caption;

    private ImagePreview(Uri originalImage) {
        this.originalImage = originalImage;
    }

    public static ImagePreview create(Uri uri) {
        return new ImagePreview(uri);
    }

    public Uri getOriginalImage() {
        return originalImage;
    }

    public void setEditedImage(Uri editedImage) {
        this.editedImage = editedImage;
    }

    /** The edited image, or the picked one when it wasn't edited. */
    public Uri getCurrentImage() {
        return editedImage != null ? editedImage : originalImage;
    }

    public CharSequence getCaption() {
        return caption;
    }

    public void setCaption(CharSequence caption) {
        this.caption = caption;
    }
}
