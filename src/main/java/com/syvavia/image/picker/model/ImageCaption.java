package com.syvavia.image.picker.model;

/** The caption typed for the image at a page of the preview. */
public class ImageCaption {
    private final int position;
    private final CharSequence caption;

    public ImageCaption(int position, CharSequence caption) {
        this.position = position;
        this.caption = caption;
    }

    public int getPosition() {
        return position;
    }

    public CharSequence getCaption() {
        return caption;
    }
}
