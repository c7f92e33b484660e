package com.syvavia.card.view

import android.content.Context
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.file.FileManager
import com.syvavia.image.picker.model.ImagePickResult
import io.reactivex.Single

/**
 * Editing the photos of one gallery component (CardEditGalleryActivity): adding, removing,
 * downloading them and retrying failed uploads.
 */
interface CardEditGalleryContract {

    interface View {
        fun context(): Context

        /** Saves images to the device's gallery. */
        fun fileManager(): FileManager

        /** The gallery's photos, in order. */
        fun updateView(data: List<ComponentDB?>?)

        fun updateDownloadProgress(successCount: Int, totalCount: Int)

        fun hideDownloadProgress()

        fun presentDownloadSuccess(successCount: Int)

        /** Photos were picked and are being uploaded. */
        fun notifyUploading()

        fun presentPendingUploadsDialog()

        fun presentPendingDownloadsDialog()

        fun presentImageExceedLimitDialog()

        fun presentRemoveConfirmation(count: Int)

        fun presentRemoveFailed()

        fun presentRemoveSuccess(successCount: Int)

        fun presentDownloadRetryDialog(failedCount: Int)

        fun finishActivity()
    }

    interface Presenter {
        /** Starts showing the gallery's photos (View.updateView on each change). */
        fun getSubComponents()

        fun uploadPhotos(result: ImagePickResult)

        /** Downloads the photos to the device's gallery. */
        fun savePhotos(selectedComponentIds: List<String>)

        /** Removes the photos (the whole gallery component when all, or all but none, remain). */
        fun removePhotos(selectedComponentIds: List<String>, isSelectedAll: Boolean)

        fun clearPendingUploads()

        /** Back: closes, or asks first while uploads are pending. */
        fun onViewTerminate()

        fun retryUpload(subComponentId: String)

        /** Drops photos whose upload didn't finish. */
        fun clearUnsyncedComponents()

        fun deleteComponent()

        fun hasPendingUpload(): Single<Boolean>

        fun clearPendingDownloads()

        fun retryDownload()
    }
}
