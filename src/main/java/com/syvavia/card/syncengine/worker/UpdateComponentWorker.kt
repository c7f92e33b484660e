package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.syvavia.card.model.SyncState
import com.syvavia.realm.ComponentDBGetter

/**
 * Sends a component changed on the device (PENDING_UPDATE, or FAILED_UPDATE on a retry) to the
 * server; a "not found" answer turns into an add.
 */
class UpdateComponentWorker(context: Context, workerParams: WorkerParameters) :
    SyncComponentWorker(context, workerParams) {

    override fun doWork(): Result {
        val component = ComponentDBGetter.with()._idEqualTo(componentId).get()
        if (component == null) {
            updateSyncState(SyncState.FAILED_UPDATE)
        } else {
            updateComponent(component)
        }
        return Result.success()
    }

    override fun onStopped() {
        disposables.clear()
        super.onStopped()
    }
}
