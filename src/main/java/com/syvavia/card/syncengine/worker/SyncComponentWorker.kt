/*
 * Pushes one locally stored component to the remote card service and records the outcome through
 * updateSyncState. If an update fails because the server has no such component, it falls back to
 * an add; if an add fails because the component already exists, it falls back to an update. Other
 * failures set FAILED_UPDATE or FAILED_CREATE. Both paths first build a ComponentData payload from
 * the stored component, and their requests are held in one CompositeDisposable that onStopped
 * clears. cardId, componentId, previousComponent and updateSyncState come from ComponentWorker.
 */
package com.syvavia.card.syncengine.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.data.repository.Components
import com.syvavia.card.model.CardError
import com.syvavia.card.model.ComponentData
import com.syvavia.card.model.ComponentType
import com.syvavia.card.model.SyncState
import com.syvavia.card.util.JsonValidator
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.model.EkoErrorType
import com.syvavia.realm.ComponentDBGetter

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.realm.RealmList

abstract class SyncComponentWorker(context: Context, workerParams: WorkerParameters) : ComponentWorker(context, workerParams) {

    /**
     * Collects the subscriptions started by updateComponent and addComponent so that onStopped can
     * cancel them together.
     */
    val disposables = CompositeDisposable()

    fun updateComponent(componentDB: ComponentDB) {
        val componentData = covertToComponentData(componentDB)
        // Failures are handled in doOnError. The empty error consumer in subscribe only keeps the
        // error from reaching the global RxJava error handler.
        disposables.add(Components.remoteUpdate(cardId, componentId, componentDB.type, componentData)
            .doOnError(jobUpdateFailedConsumer(componentDB))
            .subscribe({ updateSyncState(SyncState.SYNCED) }, Consumer<Throwable> { }))
    }

    /**
     * The placement anchor is chosen before the add request. The append target is used when it
     * exists; otherwise the component goes after previousComponent.
     */
    fun addComponent(componentDB: ComponentDB) {
        val componentType = ComponentType.fromApiString(componentDB.type)
        val componentData = covertToComponentData(componentDB)
        // The append target counts as existing only once it has been edited
        disposables.add(Flowable.fromCallable { ComponentDBGetter.with()._idEqualTo(componentDB.appendId).get()?.lastEdited != null }
            .flatMapCompletable { isAppendComponentExist ->
                if (isAppendComponentExist) {
                    // Places the new component after the component named by appendId.
                    Components.remoteAdd(cardId, componentId, componentDB.appendId, componentType.apiString, componentData)
                } else {
                    // Places the new component after previousComponent. When previousComponent is
                    // Components.PROXY, the anchor id sent is null.
                    previousComponent.flatMapCompletable { prevComponent ->
                        val prevComponentId = if (prevComponent != Components.PROXY) prevComponent._id else null
                        Components.remoteAdd(cardId, componentId, prevComponentId, componentType.apiString, componentData)
                    }
                }
            }
            .subscribe({ updateSyncState(SyncState.SYNCED) }, jobAddFailedConsumer(componentDB)))
    }

    /**
     * Copies value and meta from the stored data and converts any subcomponents. The data!! call
     * throws NullPointerException when the component has no data. checked is set only for
     * CHECKBOX, with a null stored flag sent as false; other types keep ComponentData's default.
     */
    protected fun covertToComponentData(componentDB: ComponentDB): ComponentData {
        val type = ComponentType.fromApiString(componentDB.type)
        val componentDataDB = componentDB.data!!
        val componentData = ComponentData()
        componentData.value = componentDataDB.value
        componentData.meta = componentDataDB.meta
        componentDataDB.subcomponents?.let { subComponents ->
            componentData.subcomponents = createSubComponentData(subComponents)
        }
        if (type == ComponentType.CHECKBOX) {
            componentData.checked = componentDataDB.isChecked ?: false
        }
        return componentData
    }

    /**
     * Rebuilds each subcomponent as a fresh ComponentDB that carries only its data and type,
     * keeping the input order.
     */
    private fun createSubComponentData(subComponents: List<ComponentDB>): RealmList<ComponentDB> {
        val subcomponents = RealmList<ComponentDB>()
        for (componentDB in subComponents) {
            val componentDBSub = ComponentDB()
            // Nested subcomponents are cleared on the data object itself, so only one level of
            // nesting is sent. The source subcomponent also loses its children.
            componentDB.data.subcomponents = null
            componentDBSub.data = componentDB.data
            componentDBSub.type = componentDB.type
            subcomponents.add(componentDBSub)
        }
        return subcomponents
    }

    /**
     * For example, an update rejected with COMPONENT_IS_NOT_FOUND becomes addComponent with the
     * same component. Any other error, including UNKNOWN, marks FAILED_UPDATE.
     */
    private fun jobUpdateFailedConsumer(componentDB: ComponentDB): Consumer<Throwable?>? {
        return Consumer { throwable ->
            if (getCardError(throwable) == EkoErrorType.COMPONENT_IS_NOT_FOUND) {
                addComponent(componentDB)
            } else {
                updateSyncState(SyncState.FAILED_UPDATE)
            }
        }
    }

    /**
     * An add rejected with COMPONENT_IS_EXISTED is retried as updateComponent. Every other error
     * marks FAILED_CREATE.
     */
    private fun jobAddFailedConsumer(componentDB: ComponentDB): Consumer<Throwable?>? {
        return Consumer { throwable ->
            if (getCardError(throwable) === EkoErrorType.COMPONENT_IS_EXISTED) {
                updateComponent(componentDB)
            } else {
                updateSyncState(SyncState.FAILED_CREATE)
            }
        }
    }

    private fun jobFailedConsumer(): Consumer<Throwable?>? {
        return Consumer { updateSyncState(SyncState.FAILED_CREATE) }
    }

    /**
     * Only the cause two levels down is inspected. If its message is valid CardError JSON, the
     * ekoCode is read as a string and mapped with fromKeyString. A shallower cause chain, or a
     * message that is not CardError JSON, gives UNKNOWN.
     */
    private fun getCardError(throwable: Throwable?): EkoErrorType {
        val cause = throwable?.cause?.cause
        if (cause != null) {
            val message = cause.message
            if (JsonValidator.isJSONValid(message, CardError::class.java)) {
                return EkoErrorType.fromKeyString(EkoGsonProvider.get().fromJson(message, CardError::class.java)?.ekoCode?.toString())
            }
        }
        return EkoErrorType.UNKNOWN
    }

    override fun onStopped() {
        // Cancels in-flight requests before the base stop handling, so their callbacks no longer
        // reach updateSyncState.
        disposables.clear()
        super.onStopped()
    }
}
