package com.syvavia.card.component.view;

/**
 * An image gallery component's view: its images (uploaded by key, local while uploading, or a
 * placeholder), each image's upload progress, failure or completion, and the header.
 */
public interface ImageGalleryView extends BaseComponentView<String> {

    void presentImageFromImageKey(String subComponentId, String imageKey, int index);

    void presentImageFromPath(String subComponentId, String path, int index);

    void presentPlaceHolder(String subComponentId, int index);

    void presentImagesVisibility(int count);

    void updateUploadProgress(int index, int percent);

    void presentImageUploaded(String parentComponentId, String subComponentId, int index);

    void presentImageError(String subComponentId, int index);

    void presentHeader(boolean isUploaded);
}
