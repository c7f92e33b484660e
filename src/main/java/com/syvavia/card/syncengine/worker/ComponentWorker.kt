/*
 * Base class for the component sync workers. cardId and componentId are read from the work's input
 * data on each access and are null when a key is absent. updateSyncState writes a state to the
 * component with componentId, and previousComponent defers the Components.getPreviousComponent
 * lookup until subscription.
 */
package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.SyncState
import com.syvavia.card.syncengine.CardSyncEngine
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.Flowable

abstract class ComponentWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    protected val cardId: String?
        get() = inputData.getString(CardSyncEngine.KEY_CARD_ID_ARG)

    protected val componentId: String?
        get() = inputData.getString(CardSyncEngine.KEY_COMPONENT_ID_ARG)

    protected fun updateSyncState(syncState: SyncState) {
        ComponentDBGetter.with()._idEqualTo(componentId).edit().setSyncStatus(syncState.apiString)
            .execute()
    }

    protected val previousComponent: Flowable<ComponentDB>
        get() = Flowable.fromCallable { Components.getPreviousComponent(componentId, cardId) }
}
