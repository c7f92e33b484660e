/*
 * Deletes a component remotely or only locally, depending on whether it has a lastEdited value.
 * With one, it calls Components.delete and marks the component SYNCED on success; on error, it
 * clears the delete flag and marks it FAILED_DELETE. Without one, it only sets the local delete
 * flag. doWork returns success without waiting for the request.
 */
package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.SyncState
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Delete the specified component from the server
 */
class DeleteComponentWorker(context: Context, workerParams: WorkerParameters) :
    ComponentWorker(context, workerParams) {

    override fun doWork(): Result {
        val componentDB = ComponentDBGetter.with()._idEqualTo(componentId).get()

        // The component must exist; a missing row throws here.
        if (componentDB!!.lastEdited != null) {
            Components.delete(cardId, componentId).subscribe({
                updateSyncState(SyncState.SYNCED)
                Timber.Forest.tag("AWK").e("DeleteComponentWorker: successfully delete index : " + componentDB.index)

            }, jobFailedConsumer())
        } else {
            ComponentDBGetter.with()._idEqualTo(componentId).edit().setDelete(true).execute()
        }


        return Result.success()
    }

    private fun jobFailedConsumer(): Consumer<Throwable> {
        return Consumer {
            ComponentDBGetter.with()._idEqualTo(componentId).edit().setDelete(false)
                .execute()
            updateSyncState(SyncState.FAILED_DELETE)
        }
    }
}
