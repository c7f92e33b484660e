package com.syvavia.card.job.action

import android.net.Uri
import com.syvavia.App.Eko
import com.syvavia.card.component.upload.ComponentMultipartUploader
import com.syvavia.card.component.upload.PhotoComponentUploadReceiver
import com.syvavia.card.model.UploadState
import com.syvavia.realm.ComponentDBGetter

/**
 * Uploads the image of a photo (or gallery image) component; the component is UPLOADING until the
 * receiver marks it uploaded (or failed).
 */
class PhotoUploadAction(
    private val cardId: String,
    private val componentId: String,
    private val caption: String?,
    private val useOriginal: Boolean
) {
    fun execute(uri: Uri) {
        ComponentDBGetter.with()._idEqualTo(componentId).edit().setUploadStatus(UploadState.UPLOADING.apiKey).execute()
        ComponentMultipartUploader.upload(
            Eko.get(), componentId, uri, ComponentMultipartUploader.IMAGE_PATH,
            PhotoComponentUploadReceiver(cardId), caption, useOriginal
        )
    }
}
