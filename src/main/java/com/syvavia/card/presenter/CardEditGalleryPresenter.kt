/*
 * Presenter for a card's photo gallery screen that reads the gallery's child photo components from
 * the local database and drives uploads, downloads and removals. Picked photos are checked against
 * a 100-image limit per card, stored as children of the parent component, and each is handed to
 * its own upload action. Selected photos are saved through the view's file manager. The
 * pending-key list, total count and disposable are shared by savePhotos, retryDownload and
 * clearPendingDownloads, so a retry resumes only the unfinished keys. Most subscriptions end with
 * the activity lifecycle, but the download subscription ends only through clearPendingDownloads.
 */
package com.syvavia.card.presenter

import android.net.Uri

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.job.action.PhotoUploadAction
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.UploadState
import com.syvavia.card.view.CardEditGalleryContract
import com.syvavia.file.FileManager
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.gson.Gson
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.io.File

import net.gotevcustom.uploadservice.UploadService

/**
 * Bound to one card and one parent gallery component; every query and write is scoped to these two
 * ids.
 */
class CardEditGalleryPresenter(private val lifecycleProvider: LifecycleProvider<ActivityEvent>,
                               private val view: CardEditGalleryContract.View,
                               private val cardId: String,
                               private val parentComponentId: String)
  : CardEditGalleryContract.Presenter {

  /**
   * Held so clearPendingDownloads can cancel a download in progress; it is not tied to the
   * lifecycle.
   */
  private var downloadDisposable: Disposable? = null
  /**
   * Keys not yet saved; each success removes its key, so after a failure the list holds exactly
   * what retryDownload must fetch.
   */
  private var pendingDownloadUrlList = mutableListOf<String>()
  private var totalDownloadCount = 0

  /**
   * Starts watching the parent at construction so the screen closes if the parent is deleted while
   * open.
   */
  init {
    subscribeParentComponent()
  }

  override fun getSubComponents() {
    ComponentDBGetter.with()
        .deleteEqualTo(false)
        .parentComponentIdEqualTo(parentComponentId)
        .getAsync(RealmLogger.getInstance())
        .untilLifecycleEnd(lifecycleProvider)
        .subscribe({ it ->
          view.updateView(it)
        }, ErrorConsumer())
  }

  override fun uploadPhotos(result: ImagePickResult) {
    val subComponentList = Components.createPhotosData(result)
    // The limit counts photos already in the card's gallery plus the new ones, e.g. 95 stored plus
    // 6 picked is 101, which exceeds 100 and shows the dialog instead of uploading.
    Components.countImagesInGallery(cardId)
        .map { it -> subComponentList.size + it > 100 }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .subscribe({ limitExceeded ->
          if (limitExceeded) {
            view.presentImageExceedLimitDialog()
          } else {
            startUpload(subComponentList)
            view.notifyUploading()
          }
        }, ErrorConsumer())
  }

  override fun savePhotos(selectedComponentIds: List<String>) {
    val imageKeyList: MutableList<String> = mutableListOf()
    // The return leaves savePhotos itself, so if any selected component has no data value nothing
    // is downloaded.
    selectedComponentIds.forEach { it ->
      val url = ComponentDBGetter
          .with()
          ._idEqualTo(it)
          .get()?.data?.value ?: return
      imageKeyList.add(url)
    }
    downloadPhotos(view.fileManager(), imageKeyList, selectedComponentIds.size)
    // Kept for retryDownload, which must report progress against the original total, not the
    // remaining count.
    totalDownloadCount = selectedComponentIds.size
  }

  override fun removePhotos(selectedComponentIds: List<String>, isSelectedAll: Boolean) {
    // While more than one child exists and not all are selected, only the selected children are
    // removed; otherwise the whole parent component is deleted, e.g. a gallery with one photo
    // left.
    countSubcomponents().flatMapCompletable { count ->
      if (count > 1 && !isSelectedAll) {
        Components.remoteRemoveSubComponents(cardId, parentComponentId, selectedComponentIds)
      } else {
        Components.delete(cardId, parentComponentId)
      }
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe({ view.presentRemoveSuccess(selectedComponentIds.size) },
            object : ErrorConsumer() {
              override fun accept(t: Throwable) {
                super.accept(t)
                view.presentRemoveFailed()
              }
            })
  }

  /**
   * Unsynced photos are flagged deleted first; the upload-status query does not filter on the
   * delete flag, so those still uploading are found and their upload service jobs are stopped.
   */
  override fun clearPendingUploads() {
    clearUnsyncedComponents()
    ComponentDBGetter.with()
        .parentComponentIdEqualTo(parentComponentId)
        .uploadStatusEqualTo(UploadState.UPLOADING.apiKey)
        .get()
        .forEach { subComponent ->
          UploadService.stopUpload(subComponent._id)
        }
  }

  /**
   * Closing the screen is deferred until pending uploads are checked; see checkPendingUploads.
   */
  override fun onViewTerminate() {
    checkPendingUploads()
  }

  /**
   * Rebuilds the upload from the JSON meta stored on the component; a missing caption becomes
   * empty and a missing original flag becomes false in executeUploadJob.
   */
  override fun retryUpload(subComponentId: String) {
    ComponentDBGetter.with()
        ._idEqualTo(subComponentId)
        .get()
        ?.data?.meta?.let { meta ->
      val attachmentModel = Gson().fromJson(meta, AttachmentModel::class.java)
      val path = attachmentModel?.localPath
      val uri = Uri.fromFile(File(path))
      val caption = attachmentModel?.caption ?: ""
      val useOriginal = attachmentModel?.useOriginal()
      executeUploadJob(subComponentId, uri, caption, useOriginal)
    }
  }

  /**
   * Only photo children that are not fully uploaded are soft-deleted; uploaded photos are left
   * untouched.
   */
  override fun clearUnsyncedComponents() {
    ComponentDBGetter.with()
        .parentComponentIdEqualTo(parentComponentId)
        .typeEqualTo(ComponentType.PHOTO.apiString)
        .uploadStatusNotEqualTo(UploadState.UPLOADED.apiKey)
        .edit()
        .setDelete(true)
        .execute()
  }

  /**
   * Pending uploads are cleared only after the delete completes, so a failed delete leaves uploads
   * running and the screen open.
   */
  override fun deleteComponent() {
    Components.delete(cardId, parentComponentId)
        .untilLifecycleEnd(lifecycleProvider)
        .allowInComplete()
        .subscribe({
          clearPendingUploads()
          view.finishActivity()
        }, ErrorConsumer())
  }

  /**
   * The count query runs only on subscription, so the caller chooses the thread; any child not
   * uploaded and not deleted counts as pending.
   */
  override fun hasPendingUpload(): Single<Boolean> {
    return Flowable.fromCallable {
      ComponentDBGetter.with()
          .parentComponentIdEqualTo(parentComponentId)
          .deleteEqualTo(false)
          .uploadStatusNotEqualTo(UploadState.UPLOADED.apiKey)
          .count() > 0
    }.firstOrError()
  }

  /**
   * Resets all shared download state so a later retryDownload has nothing left to fetch.
   */
  override fun clearPendingDownloads() {
    if (downloadDisposable?.isDisposed == false) {
      downloadDisposable?.dispose()
    }
    pendingDownloadUrlList.clear()
    totalDownloadCount = 0
    view.hideDownloadProgress()
  }

  /**
   * With 5 total and 2 left, progress first shows 1 of 5, then 4 of 5 after the next success.
   */
  override fun retryDownload() {
    downloadPhotos(view.fileManager(), pendingDownloadUrlList, totalDownloadCount)
  }

  /**
   * Shows the pending-uploads dialog if any upload is unfinished, otherwise finishes the activity.
   */
  private fun checkPendingUploads() {
    hasPendingUpload().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .untilLifecycleEnd(lifecycleProvider)
        .allowEmpty()
        .subscribe({ hasPendingUploads ->
          when (hasPendingUploads) {
            true -> view.presentPendingUploadsDialog()
            else -> view.finishActivity()
          }
        }, ErrorConsumer())
  }

  private fun checkPendingDownloads() {
    when (hasPendingDownloads()) {
      true -> view.presentPendingDownloadsDialog()
      else -> view.finishActivity()
    }
  }

  private fun hasPendingDownloads(): Boolean = pendingDownloadUrlList.isNotEmpty()

  private fun executeUploadJob(subComponentId: String, localPathUri: Uri, caption: String?,
                               useOriginal: Boolean?) {
    val photoUpload = PhotoUploadAction(cardId,
        subComponentId, caption, useOriginal ?: false)
    photoUpload.execute(localPathUri)
  }

  private fun imageCountExceedLimit(addedImageCount: Int): Boolean {
    val nonCurrentComponentDownCtr =
        ComponentDBGetter
            .with()
            .deleteEqualTo(false)
            .cardIdEqualTo(cardId)
            .parentComponentIdNotEqualTo(parentComponentId)
            .typeEqualTo(ComponentType.PHOTO.apiString)
            .count()
    val currentComponentDownCtr =
        ComponentDBGetter
            .with()
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(parentComponentId)
            .count()
    return currentComponentDownCtr + nonCurrentComponentDownCtr + addedImageCount > 100
  }

  /**
   * Parent and card ids are set before insertion so the stored children belong to this gallery and
   * card.
   */
  private fun startUpload(subComponentList: RealmList<ComponentDB>) {
    for (subComponent in subComponentList) {
      subComponent.parentComponentId = parentComponentId
      subComponent.cardId = cardId
    }
    Components.addSubComponents(parentComponentId, subComponentList)
        .map {
          for (subComponent in subComponentList) {
            val attachmentModel = Gson().fromJson(subComponent.data.meta, AttachmentModel::class.java)
            val uri = Uri.parse(attachmentModel.localPath)
            val photoUpload = PhotoUploadAction(cardId,
                subComponent._id, attachmentModel.caption, attachmentModel.useOriginal() ?: false)
            photoUpload.execute(uri)
          }
        }
        .untilLifecycleEnd(lifecycleProvider)
        .subscribe({ }, ErrorConsumer())
  }

  private fun downloadPhotos(fileManager: FileManager, imageKeyList: List<String>,
                             totalDownloadCount: Int) {
    view.updateDownloadProgress(1, totalDownloadCount)
    pendingDownloadUrlList = imageKeyList.toMutableList()
    // flatMapSingle saves keys concurrently, so they may finish in any order; progress is computed
    // from the remaining count, not from emission order.
    downloadDisposable = Flowable.fromIterable(imageKeyList)
        .flatMapSingle { key ->
          (fileManager.saveImage(key) ?: Single.error(IllegalStateException("no file manager"))).map { key }
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ key ->
          pendingDownloadUrlList.remove(key)
          // With 3 total and 1 key left, this reports 2 of 3.
          view.updateDownloadProgress(totalDownloadCount - pendingDownloadUrlList.size,
              totalDownloadCount)
          if (pendingDownloadUrlList.isEmpty()) {
            view.presentDownloadSuccess(totalDownloadCount - pendingDownloadUrlList.size)
            view.hideDownloadProgress()
          }
        }, object : ErrorConsumer() {
          override fun accept(t: Throwable) {
            super.accept(t)
            // The first failure cancels the rest, so the retry count includes keys that never
            // started as well as the failed one.
            view.presentDownloadRetryDialog(pendingDownloadUrlList.size)
          }
        })
  }

  /**
   * Finishes the activity whenever an emitted parent record carries the delete flag.
   */
  private fun subscribeParentComponent() {
    ComponentDBGetter.with()
        ._idEqualTo(parentComponentId)
        .getAsync(RealmLogger.getInstance())
        .untilLifecycleEnd(lifecycleProvider)
        .subscribe({ componentDB ->
          if (componentDB.isDelete) {
            view.finishActivity()
          }
        }, ErrorConsumer())
  }

  /**
   * Counts only non-deleted children, and only when subscribed, so the query runs on the io
   * scheduler set in removePhotos.
   */
  private fun countSubcomponents(): Single<Long> {
    return Single.fromCallable {
      ComponentDBGetter.with()
          .deleteEqualTo(false)
          .parentComponentIdEqualTo(parentComponentId)
          .count()
    }
  }

}
