/*
 * Finishes photo uploads for one card, using the upload id as the id of the photo's sub-component.
 * On success it reads the server's "key" from the response body and stores it as the photo's
 * value, along with rebuilt attachment meta. In the same Realm transaction it marks the photo
 * uploaded and links it into its parent's subcomponent list. It then counts the parent's other
 * non-deleted children that are not yet uploaded. When none remain, it sends them to the server as
 * added subcomponents or as an image-gallery update, or only marks the parent pending create. On
 * an upload error the photo is marked failed; if a remote call fails after retries, the parent's
 * unsynced children are flagged deleted.
 */
package com.syvavia.card.component.upload

import android.content.Context
import android.util.Log
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.card.model.UploadState
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.ComponentDBGetter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import net.gotevcustom.uploadservice.ServerResponse
import net.gotevcustom.uploadservice.UploadInfo
import org.json.JSONObject

class PhotoComponentUploadReceiver(cardId: String) : ComponentUploadReceiver(cardId) {

    override fun doOnComplete(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse,
        path: String?
    ) {
        super.doOnComplete(context, uploadInfo, serverResponse, path)

        // getString throws if the body is not JSON or has no "key" field, so nothing below runs
        // for such a response.
        val jsonObject = JSONObject(serverResponse.bodyAsString)
        val key = jsonObject.getString("key")
        // The upload must have been started with the sub-component's _id as its upload id, because
        // every later lookup uses this value.
        val componentId = uploadInfo.uploadId
        updatePhotoMetaData(componentId, key)

        // This comes after the metadata write, so the photo just finished already counts as
        // uploaded in the pending count.
        checkUploadResult(componentId)
    }

    override fun doOnError(
        context: Context?,
        uploadInfo: UploadInfo?,
        serverResponse: ServerResponse?,
        exception: Exception?
    ) {
        super.doOnError(context, uploadInfo, serverResponse, exception)

        // Without upload info there is no component id, so only the base class handling runs.
        val componentId = uploadInfo?.uploadId ?: return
        ComponentDBGetter.with()
            ._idEqualTo(componentId)
            .edit()
            .setUploadStatus(UploadState.FAILED_UPLOAD.apiKey)
            .execute()
    }

    /**
     * The stored meta JSON is parsed and only caption, uploadedAt, fileName, size and mimeType are
     * copied over; any other AttachmentModel fields keep their defaults. If the component is
     * missing or its meta parses to null, nothing is written.
     */
    private fun updatePhotoMetaData(componentId: String, imageKey: String) {
        val gson = Gson()
        val subComponentDB = ComponentDBGetter.with()._idEqualTo(componentId).get() ?: return
        val attachmentModel = gson.fromJson(subComponentDB.data.meta, AttachmentModel::class.java) ?: return
        val updatedAttachmentModel = AttachmentModel().apply {
            caption = attachmentModel.caption
            uploadedAt = attachmentModel.uploadedAt
            fileName = attachmentModel.fileName
            size = attachmentModel.size
            mimeType = attachmentModel.mimeType
        }
        // This new data object replaces the old one whole, so any subcomponents held in the old
        // data are not carried over.
        val componentDataDB = ComponentDataDB().apply {
            meta = gson.toJson(updatedAttachmentModel).toString()
            value = imageKey
        }
        updateToRealm(componentId, componentDataDB)
    }

    private fun updateToRealm(componentId: String, componentDataDB: ComponentDataDB) {
        RealmUtil.executeTransaction(RealmLogger.getConfig(), Realm.Transaction {
            val subComponentDB = ComponentDBGetter.with()
                ._idEqualTo(componentId)
                .get() ?: return@Transaction
            // The type is set to PHOTO whatever it was before.
            subComponentDB.type = ComponentType.PHOTO.apiString
            subComponentDB.data = componentDataDB
            subComponentDB.uploadStatus = UploadState.UPLOADED.apiKey
            it.copyToRealmOrUpdate(subComponentDB)
            // Linking to the parent inside the same transaction means the photo's new state and
            // the parent's list are committed together.
            addToParentComponent(it, subComponentDB)
        })
    }

    /**
     * An _id match skips the add, so a second completion for the same upload leaves no duplicate
     * entry. If the parent has no data or subcomponent list, nothing is added.
     */
    private fun addToParentComponent(realm: Realm, componentDB: ComponentDB) {
        val parentComponentDB = ComponentDBGetter.with()
            ._idEqualTo(componentDB.parentComponentId)
            .get() ?: return
        var contain = false
        parentComponentDB.data?.subcomponents?.forEach {
            if (it._id == componentDB._id) contain = true
        }
        if (!contain) {
            parentComponentDB.data?.subcomponents?.add(componentDB)
            realm.copyToRealmOrUpdate(parentComponentDB)
        }
    }

    private fun checkUploadResult(subComponentId: String) {
        val subComponentDB = ComponentDBGetter.with()
            ._idEqualTo(subComponentId)
            .get() ?: return
        // Example: a parent with three live photos, two already UPLOADED, gives a count of 1 and
        // no sync. When the third finishes, the count is 0.
        val pendingUploadCount = ComponentDBGetter.with()
            .parentComponentIdEqualTo(subComponentDB.parentComponentId)
            .deleteEqualTo(false)
            .uploadStatusNotEqualTo(UploadState.UPLOADED.apiKey)
            .count()
        // A null count is treated as "not finished", so no sync is attempted.
        if (pendingUploadCount != null && pendingUploadCount == 0L) {
            notifySyncEngine(subComponentDB.parentComponentId)
        }
        Log.e("CMPT", "============= ============ pendingUploadCount = $pendingUploadCount")
    }

    private fun notifySyncEngine(parentComponentId: String) {
        val parentComponentDB = ComponentDBGetter.with()
            ._idEqualTo(parentComponentId)
            .get() ?: return
        // A parent with lastEdited set is pushed now. A non-null previousType selects a full
        // gallery update; otherwise only the children are sent as new subcomponents.
        if (parentComponentDB.lastEdited != null) {
            if (parentComponentDB.previousType != null) {
                updateComponent(parentComponentDB.cardId, parentComponentId)
            } else {
                addComponents(parentComponentDB.cardId, parentComponentId)
            }
        } else {
            // With no lastEdited, nothing is sent from here; the parent is only marked uploaded
            // with a PENDING_CREATE sync status.
            ComponentDBGetter.with()
                ._idEqualTo(parentComponentId)
                .edit()
                .setUploadStatus(UploadState.UPLOADED.apiKey)
                .setSyncStatus(SyncState.PENDING_CREATE.apiString)
                .execute()
        }
    }

    /**
     * Every entry is sent as type PHOTO, whatever type is stored on the child.
     */
    private fun covertToUpdateComponentDataParam(subComponents: List<ComponentDB>): List<UpdateComponentDataParam> {
        val updateComponentDataParamList = ArrayList<UpdateComponentDataParam>()
        subComponents.forEach {
            val updateComponentDataParam = UpdateComponentDataParam()
            updateComponentDataParam._id = it._id
            updateComponentDataParam.data = covertToComponentData(it)
            updateComponentDataParam.type = ComponentType.PHOTO.apiString
            updateComponentDataParamList.add(updateComponentDataParam)
        }
        return updateComponentDataParamList
    }

    /**
     * Only CHECKBOX components carry the checked flag. Nested subcomponents go through
     * createSubComponentData, which keeps one level.
     */
    private fun covertToComponentData(componentDB: ComponentDB): ComponentData {
        val type = ComponentType.fromApiString(componentDB.type)
        val data = componentDB.data

        val componentData = ComponentData()
        componentData.value = data.value
        componentData.meta = data.meta
        if (data.subcomponents != null) {
            val subcomponents = data.subcomponents
            componentData.subcomponents = createSubComponentData(subcomponents)
        }
        if (type == ComponentType.CHECKBOX) {
            val checked = data.isChecked
            componentData.checked = checked
        }
        return componentData
    }

    /**
     * The parent's own value and meta are sent, but its subcomponents are replaced by the query
     * result. That result is the non-deleted children that are UPLOADED and still have sync status
     * NONE, not the parent's stored list.
     */
    private fun covertToSubComponentData(
        parentComponentId: String,
        componentDB: ComponentDB
    ): ComponentData {
        val data = componentDB.data

        val subcomponents = ComponentDBGetter.with()
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(parentComponentId)
            .uploadStatusEqualTo(UploadState.UPLOADED.apiKey)
            .syncStatusEqualTo(SyncState.NONE.apiString)
            .get()

        val componentData = ComponentData()
        componentData.value = data.value
        componentData.meta = data.meta
        componentData.subcomponents = createSubComponentData(subcomponents)
        return componentData
    }

    /**
     * This sets data.subcomponents to null on each source object, changing the objects passed in.
     * The copies take only data and type, so their _id and other fields keep ComponentDB defaults.
     */
    private fun createSubComponentData(subComponents: List<ComponentDB>): RealmList<ComponentDB> {
        val list = RealmList<ComponentDB>()
        subComponents.forEach {
            val newSubComponentDB = ComponentDB()
            it.data.subcomponents = null
            newSubComponentDB.data = it.data
            newSubComponentDB.type = it.type
            list.add(newSubComponentDB)
        }
        return list
    }

    private fun addComponents(cardId: String, parentComponentId: String) {
        // The same filter as the gallery update is used, so only uploaded children not yet synced
        // are sent.
        val subcomponents = ComponentDBGetter.with()
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(parentComponentId)
            .uploadStatusEqualTo(UploadState.UPLOADED.apiKey)
            .syncStatusEqualTo(SyncState.NONE.apiString)
            .get()
        val updateComponentDataParamList = covertToUpdateComponentDataParam(subcomponents)
        // retry(3) resubscribes up to three more times before the failure consumer is called.
        Components.remoteAddSubComponents(cardId, updateComponentDataParamList, parentComponentId)
            .retry(3)
            .subscribe(
                { updateSyncState(parentComponentId) },
                addSubComponentsFailedConsumer(parentComponentId)
            )
    }

    private fun updateComponent(cardId: String, parentComponentId: String) {
        val parentComponentDB = ComponentDBGetter.with()
            ._idEqualTo(parentComponentId)
            .get() ?: return
        val updatedComponentData = covertToSubComponentData(parentComponentId, parentComponentDB)
        Components
            .remoteUpdate(
                cardId,
                parentComponentId,
                ComponentType.IMAGE_GALLERY.apiString,
                updatedComponentData
            )
            .retry(3)
            .subscribe(
                { updateSyncState(parentComponentId) },
                addSubComponentsFailedConsumer(parentComponentId)
            )
    }

    /**
     * Clearing previousType means a later push for this parent takes the add-subcomponents path
     * unless previousType is set again.
     */
    private fun updateSyncState(parentComponentId: String) {
        ComponentDBGetter.with()
            ._idEqualTo(parentComponentId)
            .edit()
            .setSyncStatus(SyncState.SYNCED.apiString)
            .setUploadStatus(UploadState.UPLOADED.apiKey)
            .setPreviousType(null)
            .execute()
    }

    /**
     * Only called for an error that remains after the retries; the error itself is not logged.
     */
    private fun addSubComponentsFailedConsumer(parentComponentId: String): Consumer<Throwable> {
        return Consumer {
            Log.e("FAIL", "************************* FAILED ************************")
            deleteFailedComponents(parentComponentId)
        }
    }

    /**
     * This is a soft delete by flag, applied to every non-deleted child of the parent whose sync
     * status is anything but SYNCED.
     */
    private fun deleteFailedComponents(parentComponentId: String) {
        ComponentDBGetter.with()
            .deleteEqualTo(false)
            .parentComponentIdEqualTo(parentComponentId)
            .syncStatusNotEqualTo(SyncState.SYNCED.apiString)
            .edit()
            .setDelete(true)
            .execute()
    }
}
