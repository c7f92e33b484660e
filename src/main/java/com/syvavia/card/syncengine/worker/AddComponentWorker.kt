package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.syvavia.card.model.SyncState
import com.syvavia.realm.ComponentDBGetter

/**
 * Sends a component created on the device (PENDING_CREATE, or FAILED_CREATE on a retry) to the
 * server, after the component before it; an "already existed" answer turns into an update.
 */
class AddComponentWorker(context: Context, workerParams: WorkerParameters) :
    SyncComponentWorker(context, workerParams) {

    override fun doWork(): Result {
        val component = ComponentDBGetter.with()._idEqualTo(componentId).get()
        if (component == null) {
            updateSyncState(SyncState.FAILED_CREATE)
        } else {
            // The outcome lands in the component's sync state, not in the returned Result.
            addComponent(component)
        }
        return Result.success()
    }

    override fun onStopped() {
        disposables.clear()
        super.onStopped()
    }
}
