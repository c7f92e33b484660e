/*
 * Uploads a parent component's pending children to the server in one request. doWork selects
 * non-deleted children of componentId whose upload state is UPLOADED and sync state is NONE. It
 * marks them SYNCING in Realm, then sends them through Components.remoteAddSubComponents. Success
 * marks the parent SYNCED, and failure soft-deletes every child that was sent.
 */
package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UpdateComponentDataParam
import com.syvavia.card.model.UploadState
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Update the parent component with list of sub-components
 */
class AddSubComponentsWorker(context: Context, workerParams: WorkerParameters) :
    SyncComponentWorker(context, workerParams) {

    override fun doWork(): Result {

        val subComponents =
            ComponentDBGetter.with().deleteEqualTo(false).parentComponentIdEqualTo(componentId)
                .uploadStatusEqualTo(UploadState.UPLOADED.apiKey).syncStatusEqualTo(SyncState.NONE.apiString).get()

        if (subComponents != null && !subComponents.isEmpty()) {
            // Marking the children SYNCING first takes them out of the NONE filter above, so
            // another run does not pick up and send the same children again.
            updateSubComponentsSyncStatus(subComponents)
            addComponents(subComponents)
        }


        return Result.success()
    }

    private fun addComponents(subComponents: List<ComponentDB>) {
        // Ids are captured before the request so the failure handler deletes exactly the children
        // that were sent.
        val ids = subComponents.map { it._id }.toTypedArray()
        disposables.add(Components.remoteAddSubComponents(
            cardId,
            covertToUpdateComponentDataParam(subComponents),
            componentId
        ).retry(3)
            .subscribe({ updateSyncState(SyncState.SYNCED) }, addSubComponentsFailedConsumer(ids)))
    }

    private fun updateSubComponentsSyncStatus(subComponents: List<ComponentDB>) {
        for (subComponent in subComponents) {
            subComponent.syncStatus = SyncState.SYNCING.apiString
        }

        RealmUtil.executeTransaction(RealmLogger.getConfig()) { it.copyToRealmOrUpdate(subComponents) }
    }

    /**
     * Deletes the children sent in the failed request.
     */
    private fun deleteFailedComponents(ids: Array<String>) {
        // Sets the delete flag rather than removing the rows.
        ComponentDBGetter.with()._idIn(ids).edit().setDelete(true).execute()
    }

    private fun covertToUpdateComponentDataParam(subComponents: List<ComponentDB>): List<UpdateComponentDataParam> {
        val subComponentParams = ArrayList<UpdateComponentDataParam>()

        for (componentDB in subComponents) {
            val param = UpdateComponentDataParam()
            param._id = componentDB._id
            param.data = covertToComponentData(componentDB)
            // Every child is sent with the PHOTO type, whatever type is stored for it.
            param.type = ComponentType.PHOTO.apiString
            subComponentParams.add(param)
        }

        return subComponentParams
    }

    private fun addSubComponentsFailedConsumer(ids: Array<String>): Consumer<Throwable> {
        return Consumer {
            Timber.e("************************* FAILED ************************")
            deleteFailedComponents(ids)
        }
    }
}
