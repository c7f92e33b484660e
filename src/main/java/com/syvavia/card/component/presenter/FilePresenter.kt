/*
 * Drives the view of one file component. On render or attach it reads the component's sync and
 * upload status, asks the view to pick a file when nothing has been uploaded, and follows the
 * stored upload job while an upload runs. Job rows arrive as ComponentJobDB emissions whose
 * percent field carries both progress and outcome, and applyUploadProgress turns it into an
 * UploadState and, on success, the view's component data. A retry reads the job's saved local path
 * and starts a new FileUploadAction from it.
 */
package com.syvavia.card.component.presenter

import android.net.Uri
import com.syvavia.App.RealmLogger
import com.syvavia.card.component.upload.ComponentMultipartUploader
import com.syvavia.card.component.view.FileView
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.job.action.FileUploadAction
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.realm.ComponentJobDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import net.gotevcustom.uploadservice.UploadService
import timber.log.Timber
import java.io.File

class FilePresenter(view: FileView, lifecycleProvider: LifecycleProvider<ViewEvent>) :
    BaseComponentPresenter<FileView, ViewEvent>(view, lifecycleProvider) {
  /**
   * Key selector for distinct(): a percent value already delivered is dropped for the rest of that
   * subscription, even if it comes back later, not only when repeated back to back.
   */
  private val distinctProgress = Function { it: ComponentJobDB -> it.percent }
  /**
   * Holds the single live job subscription, so a second call to subscribeUploadJob replaces the
   * first rather than adding to it.
   */
  private var uploadJobDisposable: Disposable? = null

  fun onRender() {
    // The file view is presented only when both the value and the metadata are non-null; the
    // status check below runs either way.
    view.value?.let { imageKey ->
      view.metaData?.let {
        view.presentFileView(imageKey, it)
      }
    }
    checkSyncStatus()
  }

  fun onAttached() {
    checkSyncStatus()
  }

  private fun subscribeUploadJob() {
    uploadJobDisposable?.dispose()
    uploadJobDisposable = ComponentJobDBGetter.with()
        .acceptEmpty()
        .componentIdEqualTo(view.componentId)
        .getAsync(RealmLogger.getInstance())
        .distinct(distinctProgress)
        .bindToLifecycle(lifecycleProvider)
        .doOnNext(updateUploadProgress())
        .doOnError(updateFailedStatus())
        .subscribe({ }, { })
  }

  private fun checkSyncStatus() {
    val syncState = SyncState.fromApiString(view.component.syncStatus)
    val uploadState = UploadState.fromApiString(view.component.uploadStatus)
    view.presentSyncStatus(syncState, uploadState)

    // NONE means no file was chosen yet, so the view is asked for one and moved to PENDING_UPLOAD;
    // UPLOADING resumes watching the job; any other state only shows the status above.
    when {
      uploadState === UploadState.NONE -> {
        view.requestFile()
        view.updateUploadState(UploadState.PENDING_UPLOAD)
      }
      uploadState === UploadState.UPLOADING -> subscribeUploadJob()
    }
  }

  private fun executeUploadJob(uri: Uri) {
    // Without a componentId no upload is started and no edit is reported.
    view.componentId?.let { componentId ->
      view.cardContext.onComponentEdit()
      FileUploadAction(view.cardId, componentId).execute(uri)
    }
  }

  fun retryUpload() {
    // If the job has no local path the Maybe completes empty and nothing happens; load errors go
    // to ErrorConsumer.
    getLocalPathFromCurrentJob().subscribe({
      retryUploadWith(it)
    }, ErrorConsumer())
  }

  private fun retryUploadWith(localPath: String) {
    view.cardContext.onComponentEdit()
    val uri = Uri.fromFile(File(localPath))
    executeUploadJob(uri)
  }

  fun onFileClick() {
    val syncState = SyncState.fromApiString(view.component.syncStatus)
    // Only a synced file can be opened; clicks in any other state are ignored.
    if (syncState == SyncState.SYNCED) {
      view.openFile()
    }
  }

  fun onDelete() {
    // The upload service is stopped by the component id.
    UploadService.stopUpload(view.componentId)
  }

  private fun addComponent(componentJobDB: ComponentJobDB) {
    // Copies the file details from the finished job into the attachment model that goes to the
    // view with the uploaded data.
    val attachmentModel = AttachmentModel().apply {
      fileName = componentJobDB.filename
      mimeType = componentJobDB.mimeType
      size = componentJobDB.size
    }
    view.update(ComponentType.FILE, componentJobDB.data, attachmentModel)
  }

  private fun updateUploadProgress(): Consumer<ComponentJobDB> {
    return Consumer { applyUploadProgress(it) }
  }

  private fun applyUploadProgress(db: ComponentJobDB) {
    Timber.tag("AWK").e("FilePresenter progress : ${db.percent}")
    view.presentUploadProgress(db.percent)
    // Order matters: 100 is tested before "> 0" so a finished job is not reported as UPLOADING.
    // For example percent 40 gives UPLOADING, 100 with data gives UPLOADED, and 0 only updates the
    // progress bar.
    when {
      db.percent == 100 -> {
        // A job at 100 percent with no data is treated as failed, not done.
        if (db.data != null) {
          Timber.tag("AWK").e("FilePresenter isUploadDone id : ${db.componentId}")
          addComponent(db)
          view.updateUploadState(UploadState.UPLOADED)
        } else {
          Timber.tag("AWK").e("FilePresenter isUploadDone but it.data == null")
          view.updateUploadState(UploadState.FAILED_UPLOAD)
        }
      }
      db.percent == ComponentMultipartUploader.JOB_ERROR_CODE -> {
        view.updateUploadState(UploadState.FAILED_UPLOAD)
      }
      db.percent > 0 -> {
        view.updateUploadState(UploadState.UPLOADING)
      }
    }
  }

  private fun updateFailedStatus(): Consumer<Throwable> {
    return Consumer { markUploadFailed(it) }
  }

  /**
   * The throwable is not inspected; every stream error ends in the same failed state.
   */
  private fun markUploadFailed(e: Throwable) {
    view.updateUploadState(UploadState.FAILED_UPLOAD)
  }

  private fun getLocalPathFromCurrentJob(): Maybe<String> {
    // The job is loaded when the Maybe is subscribed, on the subscribing thread; the filter turns
    // the Single into a Maybe that is empty when localPath is null.
    return Single.fromCallable { loadCurrentJob() }
        .bindToLifecycle(lifecycleProvider)
        .filter { hasLocalPath(it) }
        .map { localPathOf(it) }
  }

  private fun loadCurrentJob(): ComponentJobDB {
    return ComponentJobDBGetter.with().acceptEmpty()
        .componentIdEqualTo(view.componentId)
        .get()
  }

  private fun hasLocalPath(it: ComponentJobDB): Boolean {
    return it.localPath != null
  }

  private fun localPathOf(it: ComponentJobDB) = it.localPath
}
