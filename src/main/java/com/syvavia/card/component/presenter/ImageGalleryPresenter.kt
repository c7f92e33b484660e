/*
 * Presents a gallery component whose images are its subcomponents, and follows each image's upload
 * separately. Rendering picks, per image, a server image key, a local file path or a placeholder.
 * Images in UPLOADING get their own job subscription, kept in uploadJobSubscriptions by
 * subcomponent id, and only finished jobs are passed on. The outcome is written back to the
 * ComponentDB row's upload status, not straight to the view. A retry rebuilds the
 * PhotoUploadAction from the stored job's path, caption and original-size flag.
 */
package com.syvavia.card.component.presenter

import android.net.Uri
import android.text.TextUtils
import com.syvavia.App.RealmLogger
import com.syvavia.card.component.upload.ComponentMultipartUploader
import com.syvavia.card.component.view.ImageGalleryView
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentJobDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.job.action.PhotoUploadAction
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.UploadState
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.realm.ComponentJobDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.common.base.Objects
import com.google.gson.Gson
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class ImageGalleryPresenter(view: ImageGalleryView, lifecycleProvider: LifecycleProvider<ViewEvent>) :
    BaseComponentPresenter<ImageGalleryView, ViewEvent>(view, lifecycleProvider) {
  /**
   * Parses each subcomponent's metadata JSON into an AttachmentModel.
   */
  private val gson = Gson()
  /**
   * One disposable per subcomponent id; an entry is disposed and replaced when that image is
   * subscribed again.
   */
  private val uploadJobSubscriptions = mutableMapOf<String, Disposable>()

  fun onRender() {
    presentImage()
    countSubComponent()
    checkSyncStatus()
  }

  fun onViewVisible() {
    checkSyncStatus()
  }

  private fun presentImage() {
    view.component?.data?.subcomponents?.withIndex()
        ?.forEach { (index, subComponent) ->
          val metaData = subComponent.data?.meta ?: return
          val attachmentModel = gson.fromJson(metaData, AttachmentModel::class.java)
          // A server image key wins over a local path, for example an uploaded image that still
          // has its local file is shown from the key.
          when {
            subComponent.data?.value != null -> {
              view.presentImageFromImageKey(subComponent._id, subComponent.data.value, index)
            }
            attachmentModel.localPath != null -> {
              view.presentImageFromPath(subComponent._id, attachmentModel.localPath, index)
            }
            else -> view.presentPlaceHolder(subComponent._id, index)
          }
        }
  }

  private fun countSubComponent() {
    // A missing component, data or subcomponent list counts as zero images.
    view.component?.data?.subcomponents?.let { view.presentImagesVisibility(it.size) }
        ?: view.presentImagesVisibility(0)
  }

  private fun checkSyncStatus() {
    view.component?.data?.subcomponents?.withIndex()?.forEach { (index, subComponent: ComponentDB) ->
      val uploadState = UploadState.fromApiString(subComponent.uploadStatus)
      when (uploadState) {
        UploadState.UPLOADING -> {
          // Progress is reset to 0 first because the subscription below only delivers finished
          // jobs.
          view.updateUploadProgress(index, 0)
          subscribeUploadJob(subComponent._id, index)
        }
        UploadState.UPLOADED -> {
          view.presentImageUploaded(subComponent.parentComponentId, subComponent._id, index)
        }
        UploadState.FAILED_UPLOAD -> {
          view.presentImageError(subComponent._id, index)
        }
        else -> {
          //Do nothing
        }
      }
    }
  }

  private fun subscribeUploadJob(subComponentId: String, index: Int) {
    uploadJobSubscriptions.remove(subComponentId)?.dispose()
    uploadJobSubscriptions[subComponentId] = ComponentJobDBGetter.with()
        .acceptEmpty()
        .componentIdEqualTo(subComponentId)
        .getAsync(RealmLogger.getInstance())
        .filter { isJobFinished(it) }
        .untilLifecycleEnd(lifecycleProvider)
        .doOnNext(updateUploadProgress(index))
        .doOnError(updateFailedStatus(subComponentId))
        .subscribe({ }, ErrorConsumer())
  }

  private fun isJobFinished(it: ComponentJobDB): Boolean =
      it.percent == 100 || it.percent == ComponentMultipartUploader.JOB_ERROR_CODE

  private fun executeUploadJob(
      subComponentId: String,
      uri: Uri,
      caption: String,
      useOriginal: Boolean?
  ) {
    view.cardContext.onComponentEdit()
    // A null useOriginal is sent as false.
    PhotoUploadAction(
        view.cardId, subComponentId, caption, useOriginal
        ?: false
    ).execute(uri)
  }

  fun retryUpload(subComponentId: String) {
    // Reads the job on the calling thread; with no job row or no local path the retry does
    // nothing, and a missing caption is sent as an empty string.
    val db = ComponentJobDBGetter.with().componentIdEqualTo(subComponentId).get()
    db?.localPath?.let {
      val uri = Uri.fromFile(File(it))
      val caption = db.caption ?: ""
      executeUploadJob(subComponentId, uri, caption, db.useOriginal)
    }
  }

  fun saveImage(subComponentId: String?) {
    if (subComponentId != null) {
      // The first subcomponent with a matching id is used; an unknown id saves nothing.
      val subComponent: ComponentDB? = view.component?.data?.subcomponents?.firstOrNull {
        it._id == subComponentId
      }
      subComponent?.let {
        view.cardContext.saveImage(it.data.value)
      }
    }
  }

  fun removeImage(parentComponentId: String?, subComponentId: String?) {
    // Both ids are required; if either is null nothing is removed.
    if (parentComponentId != null && subComponentId != null) {
      view.cardContext.removeSubComponents(
          parentComponentId,
          listOf(subComponentId)
      )
    }
  }

  fun validateHeaderVisibility() {
    getParentComponent()
        .filter { isNotProxy(it) }
        .map { isUploaded(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ isUploaded ->
          view.presentHeader(isUploaded)
        }, ErrorConsumer())
  }

  private fun isNotProxy(it: ComponentDB) = !Objects.equal(it, Components.PROXY)

  private fun isUploaded(it: ComponentDB): Boolean =
      UploadState.fromApiString(it.uploadStatus) == UploadState.UPLOADED


  private fun updateUploadProgress(index: Int): Consumer<ComponentJobDB> {
    return Consumer { applyImageProgress(index, it) }
  }

  private fun applyImageProgress(
      index: Int,
      db: ComponentJobDB
  ) {
    // The local image is shown again on each delivered job row that still has a path.
    view.updateUploadProgress(index, db.percent)
    db.localPath?.let {
      view.presentImageFromPath(db.componentId, it, index)
    }

    // At 100 percent the job counts as uploaded only when it carries data; without data, or at the
    // error code, the row is marked FAILED_UPLOAD.
    if (db.percent == 100) {
      if (db.data != null) {
        if (!TextUtils.isEmpty(db.caption)) {
          AttachmentModel().caption = db.caption
        }
        updateUploadStatus(db.componentId, UploadState.UPLOADED)
      } else {
        updateUploadStatus(db.componentId, UploadState.FAILED_UPLOAD)
      }
    } else if (db.percent == ComponentMultipartUploader.JOB_ERROR_CODE) {
      updateUploadStatus(db.componentId, UploadState.FAILED_UPLOAD)
    }
  }

  private fun updateUploadStatus(
      componentId: String,
      uploadState: UploadState
  ) {
    // Writes the state's apiKey as the row's upload status and clears its delete flag in the same
    // edit.
    ComponentDBGetter.with()
        ._idEqualTo(componentId)
        .edit()
        .setUploadStatus(uploadState.apiKey)
        .setDelete(false)
        .execute()
  }

  private fun updateFailedStatus(componentId: String): Consumer<Throwable> {
    return Consumer { updateUploadStatus(componentId, UploadState.FAILED_UPLOAD) }
  }

  private fun getParentComponent(): Single<ComponentDB> {
    return Single.fromCallable { loadParentComponent() }
  }

  private fun loadParentComponent(): ComponentDB {
    // Falls back to Components.PROXY when no parent row is found, which validateHeaderVisibility
    // filters out.
    return ComponentDBGetter.with()._idEqualTo(view.component.parentComponentId)
        .get() ?: Components.PROXY
  }
}
