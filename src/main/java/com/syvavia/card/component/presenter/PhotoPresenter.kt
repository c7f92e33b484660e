/*
 * Drives a photo component: it shows either a stored image key or a local file, starts an upload
 * job when a picture is picked, and follows that job's progress to move the view between
 * uploading, uploaded and failed states. Rendering and attaching both run checkSyncStatus, which
 * reads the component's upload status and either asks the view for an image or subscribes to the
 * job's database row. Progress arrives as a stream of job rows keyed by percent.
 * updateUploadProgress maps each row onto the view. A stored disposable keeps this presenter to
 * one progress subscription at a time.
 */
package com.syvavia.card.component.presenter

import android.net.Uri
import android.text.TextUtils

import com.syvavia.App.RealmLogger
import com.syvavia.card.component.upload.ComponentMultipartUploader
import com.syvavia.card.component.view.PhotoView
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.job.action.PhotoUploadAction
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.util.FileUtils
import com.syvavia.realm.ComponentJobDBGetter
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.File
import java.util.ArrayList

class PhotoPresenter(view: PhotoView, lifecycleProvider: LifecycleProvider<ViewEvent>) :
    BaseComponentPresenter<PhotoView, ViewEvent>(view, lifecycleProvider) {

    fun onRender() {
        // A stored image key wins over metadata; the local path is shown only when no key exists.
        val imageKey = view.value

        if (imageKey != null) {
            view.presentImageFromImageKey(imageKey)
        } else {
            val meta = view.metaData
            meta?.localPath?.let { view.presentLocalImage(it) }
        }

        checkSyncStatus()
    }

    fun onAttached() {
        checkSyncStatus()
    }

    fun onPathReceive(attachmentList: ArrayList<AttachmentModel>) {
        // Only the first attachment is used, and an empty list does nothing.
        if (attachmentList.size > 0) {
            val attachment = attachmentList[0]
            val uri = Uri.parse(attachment.localPath)
            if (uri != null) {
                val caption = attachment.caption ?: ""
                // The job is queued first, then the view is marked uploading with the file name,
                // then the picked file is shown as a preview.
                executeUploadJob(uri, caption, attachment.useOriginal())
                updateFileData(uri)
                view.presentLocalImage(FileUtils.getPathFromUri(view.context(), uri))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun subscribeUploadJob() {
        // distinct drops any row whose percent was already seen, so repeated writes at the same
        // percent don't redraw the view.
        var flowable: Flowable<ComponentJobDB> = ComponentJobDBGetter.with()
            .acceptEmpty()
            .componentIdEqualTo(view.componentId)
            .getAsync(RealmLogger.getInstance())
            .distinct(distinctProgress)

        // Bind to the end of the lifecycle matching the provider's event type
        flowable = when (ViewEvent::class) {
            ActivityEvent::class ->
                flowable.bindUntilEvent(
                    lifecycleProvider as LifecycleProvider<ActivityEvent>,
                    ActivityEvent.DESTROY
                )
            FragmentEvent::class ->
                flowable.bindUntilEvent(
                    lifecycleProvider as LifecycleProvider<FragmentEvent>,
                    FragmentEvent.DESTROY
                )
            // For the ViewEvent provider this presenter is built with, the stream ends when the
            // view detaches.
            ViewEvent::class ->
                flowable.bindUntilEvent(lifecycleProvider, ViewEvent.DETACH)
            else -> flowable
        }

        // No-op lifecycle hooks
        flowable = flowable
            .doOnSubscribe { }
            .doOnCancel { }
            .doOnTerminate { }

        // The subscription is stored so a later call replaces it; it also ends with the lifecycle
        // binding above.
        uploadDisposable?.dispose()
        // doOnError marks the upload failed, and the empty error callback in subscribe keeps the
        // error from being rethrown as unhandled.
        uploadDisposable = flowable.doOnNext(updateUploadProgress())
            .doOnError(updateFailedStatus())
            .subscribe({ }, { })
    }

    private fun checkSyncStatus() {
        val syncState = SyncState.fromApiString(view.component.syncStatus)
        val uploadState = UploadState.fromApiString(view.component.uploadStatus)
        view.presentSyncStatus(syncState, uploadState)

        // NONE asks the view for an image, UPLOADING reattaches to the job's progress, and the
        // failed and uploaded states need no action here.
        when (uploadState) {
            UploadState.NONE ->
                view.requestImage()
            UploadState.UPLOADING ->
                subscribeUploadJob()
            UploadState.FAILED_UPLOAD -> {
            }
            UploadState.UPLOADED -> {
            }
        }
    }

    /**
     * Builds a model holding only the file name and passes it to the view after setting the
     * uploading state; the first argument of updateLocally stays null.
     */
    private fun updateFileData(uri: Uri) {
        val model = AttachmentModel()
        model.fileName = FileUtils.getFileName(uri)
        view.updateUploadState(UploadState.UPLOADING)
        view.updateLocally(null, model)
    }

    private fun executeUploadJob(uri: Uri, caption: String, useOriginal: Boolean?) {
        val componentId = view.componentId
        // Without a component id no job starts and the card is not marked as edited.
        if (componentId != null) {
            view.getCardContext().onComponentEdit()
            // A missing useOriginal flag becomes false.
            PhotoUploadAction(
                view.cardId,
                componentId,
                caption,
                useOriginal ?: false
            )
                .execute(uri)
        }
    }

    fun retryUpload() {
        // Reads the saved job row synchronously and restarts the upload from its local file with
        // the stored caption and flag; with no row or no local path nothing happens.
        val componentJobDB = ComponentJobDBGetter.with()
            .componentIdEqualTo(view.componentId)
            .get()
        val filePath = componentJobDB?.localPath
        if (filePath != null) {
            val uri = Uri.fromFile(File(filePath))
            val caption = componentJobDB.caption ?: ""

            executeUploadJob(uri, caption, componentJobDB.useOriginal)
        }
    }

    private fun updateUploadProgress(): Consumer<ComponentJobDB> {
        return Consumer { jobDB ->
            view.updateUploadProgress(jobDB.percent)
            jobDB.localPath?.let { view.presentLocalImage(it) }
            // 100 percent counts as success only if the row carries data; for example, percent 100
            // with null data is shown as failed.
            if (jobDB.percent == 100) {
                if (jobDB.data != null) {
                    val captionModel =
                        if (TextUtils.isEmpty(jobDB.caption)) null else {
                            val captionModel = AttachmentModel()
                            captionModel.caption = jobDB.caption
                            captionModel
                        }
                    view.update(
                        ComponentType.PHOTO,
                        jobDB.data,
                        captionModel
                    )
                    view.updateUploadState(UploadState.UPLOADED)
                } else {
                    view.updateUploadState(UploadState.FAILED_UPLOAD)
                }
            } else if (jobDB.percent == ComponentMultipartUploader.JOB_ERROR_CODE) {
                view.updateUploadState(UploadState.FAILED_UPLOAD)
            } else if (jobDB.percent!! > 0) {
                view.updateUploadState(UploadState.UPLOADING)
            }
        }
    }

    /**
     * The key distinct compares is the percent of each row.
     */
    private val distinctProgress = Function<ComponentJobDB, Int> { it.percent }

    /**
     * Lets subscribeUploadJob dispose the previous progress subscription before starting a new
     * one.
     */
    private var uploadDisposable: Disposable? = null


    /**
     * Any stream error marks the upload failed; the throwable itself is ignored.
     */
    private fun updateFailedStatus(): Consumer<Throwable> {
        return Consumer<Throwable> { view.updateUploadState(UploadState.FAILED_UPLOAD) }
    }
}
