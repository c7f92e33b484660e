package com.syvavia.card.component.view;

import android.content.Context;

import com.syvavia.card.model.AttachmentModel;
import com.syvavia.card.model.SyncState;
import com.syvavia.card.model.UploadState;

/**
 * A photo component's view: the image (uploaded, by its key, or the local file while uploading),
 * the upload's progress and state, and picking an image.
 */
public interface PhotoView extends BaseComponentView<AttachmentModel> {

    Context context();

    void presentImageFromImageKey(String imageKey);

    void presentLocalImage(String path);

    void presentSyncStatus(SyncState syncState, UploadState uploadState);

    void updateUploadProgress(int percent);

    void requestImage();
}
