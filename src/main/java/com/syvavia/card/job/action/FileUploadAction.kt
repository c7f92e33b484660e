package com.syvavia.card.job.action

import android.net.Uri
import com.syvavia.App.Eko
import com.syvavia.card.component.upload.ComponentMultipartUploader
import com.syvavia.card.component.upload.ComponentUploadReceiver
import com.syvavia.card.model.UploadState
import com.syvavia.realm.ComponentDBGetter

/**
 * Uploads the file of a file component; its job reaches 100 with the file's key (the component's
 * presenter then stores it) or the error code.
 */
class FileUploadAction(private val cardId: String, private val componentId: String) {

    fun execute(uri: Uri) {
        ComponentDBGetter.with()._idEqualTo(componentId).edit().setUploadStatus(UploadState.UPLOADING.apiKey).execute()
        ComponentMultipartUploader.upload(Eko.get(), componentId, uri, ComponentMultipartUploader.FILE_PATH, ComponentUploadReceiver(cardId))
    }
}
