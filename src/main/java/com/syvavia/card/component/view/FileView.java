package com.syvavia.card.component.view;

import com.syvavia.card.model.AttachmentModel;
import com.syvavia.card.model.SyncState;
import com.syvavia.card.model.UploadState;

/**
 * A file component's view: the file (its key on the server and details), the upload's progress and
 * state, picking a file and opening it.
 */
public interface FileView extends BaseComponentView<AttachmentModel> {

    void presentFileView(String fileKey, AttachmentModel attachment);

    void presentSyncStatus(SyncState syncState, UploadState uploadState);

    void presentUploadProgress(int percent);

    void requestFile();

    void openFile();
}
