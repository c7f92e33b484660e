/*
 * Sends one locally stored component to the server as a card addition and records the outcome in
 * its sync state. doWork loads the component by componentId and converts its stored data with
 * covertToComponentData and createSubComponentData. It then subscribes to Cards.remoteAdd, where
 * success sets SYNCED and an error sets FAILED_CREATE. doWork returns Result.success() in every
 * branch without waiting for the request, and onStopped clears the held subscription.
 */
package com.syvavia.card.syncengine.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.realm.ComponentDataDB
import com.syvavia.card.data.repository.Cards
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.realm.ComponentDBGetter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.realm.RealmList
import timber.log.Timber

class AddCardWorker(context: Context, workerParams: WorkerParameters) :
    ComponentWorker(context, workerParams) {

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun doWork(): Result {
        val component = ComponentDBGetter.with()._idEqualTo(componentId).get()

        if (component != null) {

            val type = ComponentType.fromApiString(component.type)
            val data = covertToComponentData(component)

            // cardId and componentId are forced non-null here, so missing input data throws.
            disposables.add(
                Cards.remoteAdd(cardId!!, componentId!!, type.apiString, data)
                    .subscribe(
                        {
                            updateSyncState(SyncState.SYNCED)
                            Timber.Forest.tag("AWK").e("AddCard: successfully added index : " + component.index)
                        },
                        jobFailedConsumer()
                    )
            )
        } else {
            // component is null in this branch, so the logged index is always null.
            Timber.Forest.tag("AWK").e("AddCard: successfully failed index : " + component?.index)
            updateSyncState(SyncState.FAILED_CREATE)
        }
        return Result.success()
    }

    private fun covertToComponentData(componentDB: ComponentDB): ComponentData {

        val type = ComponentType.fromApiString(componentDB.type)
        val dataDB: ComponentDataDB? = componentDB.data
        val data = ComponentData()

        // The component must have data. isChecked is copied only for CHECKBOX components, and a
        // null stored value becomes false.
        data.value = dataDB!!.value
        data.meta = dataDB.meta

        if (dataDB.subcomponents != null) {
            val subcomponents = dataDB.subcomponents
            data.subcomponents = createSubComponentData(subcomponents!!)
        }

        if (type == ComponentType.CHECKBOX) {
            data.isChecked = dataDB.isChecked ?: false
        }

        return data
    }

    private fun createSubComponentData(subComponents: List<ComponentDB>): RealmList<ComponentDB> {

        val components = RealmList<ComponentDB>()

        // Builds detached copies that hold only data, type and _id, one level deep. Each child's
        // data has its own subcomponents cleared, and because that data object is shared with the
        // copy, the source child's data changes as well.
        for (subComponent in subComponents) {
            val component = ComponentDB()
            subComponent.data!!.subcomponents = null
            component.data = subComponent.data
            component.type = subComponent.type
            component._id = subComponent._id
            components.add(component)
        }

        return components
    }

    private fun jobFailedConsumer(): Consumer<Throwable> {
        return Consumer {
            Timber.Forest.tag("AWK").e("AddCard: Failed !!!!!!!!!!!!  ")
            updateSyncState(SyncState.FAILED_CREATE)
        }
    }

    override fun onStopped() {
        disposables.clear()
        super.onStopped()
    }

}
