/*
 * Drives background sync of one card's components through WorkManager. start cancels this card's
 * old work, then runs two pipelines. One is a live Realm query over create, delete and
 * sub-component states; the other is a four-second poll over uploaded components whose update is
 * pending or failed. Each pipeline marks its batch SYNCING, builds one network-constrained request
 * per component tagged with the card id, and chains the requests to run in order. pause makes the
 * pipelines skip batches, and shutdown ends the streams, after which unfinished components are
 * reset.
 */
package com.syvavia.card.syncengine

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import com.syvavia.App.RealmLogger
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.card.syncengine.worker.AddCardWorker
import com.syvavia.card.syncengine.worker.DeleteComponentWorker
import com.syvavia.common.rx.EmptyConsumer
import com.syvavia.realm.CardDBGetter
import com.syvavia.realm.ComponentDBGetter
import com.syvavia.rx.ErrorConsumer
import com.google.common.collect.FluentIterable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.realm.RealmResults
import io.realm.Sort
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CardSyncEngine(private val cardId: String) {

    /**
     * Pausing only filters emissions; the streams stay subscribed, and skipped components keep
     * their state in Realm for a later emission.
     */
    private var isPause: Boolean = false
    /**
     * takeUntil checks this flag only when an item arrives. So after shutdown, the next emission
     * still runs through the pipeline before the stream completes and stopAllWork runs.
     */
    private var shouldStop: Boolean = false

    /**
     * Null means the card has no server activity yet; getWorkerClass then routes every non-delete
     * component to AddCardWorker.
     */
    private var cardLastActivity: String? = null

    /**
     * Serves as the started marker for isStarted. stopAllWork clears it, so a later start sets
     * everything up again.
     */
    private var cardLastActivityDisposable: Disposable? = null

    private val synchronousStates: Array<String>
    private val asynchronousStates: Array<String>
    private val whiteListStates: Array<String>

    init {
        // Synchronous states are watched live and asynchronous states are polled. Components in
        // white-list states are left untouched by stopAllWork.
        synchronousStates = arrayOf(SyncState.PENDING_CREATE.apiString, SyncState.PENDING_DELETE.apiString, SyncState.PENDING_ADD_SUB_COMPONENTS.apiString, SyncState.FAILED_ADD_SUB_COMPONENTS.apiString)
        asynchronousStates = arrayOf(SyncState.PENDING_UPDATE.apiString, SyncState.FAILED_UPDATE.apiString)
        whiteListStates = FluentIterable.from(SyncState.WHITE_LIST_STATES)
                .transform(SyncState.TO_API_KEY)
                .toArray(String::class.java) as Array<String>
    }

    fun start() {
        isPause = false
        // Old work tagged with this card id is cancelled before new requests are enqueued.
        // isStarted becomes true only once the last subscription is assigned.
        if (!isStarted()) {
            stopWorkManager()
            subscribeAsynchronousUpdateComponents()
            subscribeSynchronousUpdateComponents()
            subscribeCardLastActivity()
        }
    }

    fun pause() {
        isPause = true
    }

    fun shutdown() {
        shouldStop = true
    }

    private fun isStarted(): Boolean {
        return cardLastActivityDisposable != null
    }

    private fun stopAllWork() {
        // Every component of the card outside the white list is set back to NONE and flagged for
        // deletion.
        ComponentDBGetter.with().cardIdEqualTo(cardId).syncStatusNotIn(whiteListStates).edit()
                .setSyncStatus(SyncState.NONE.apiString)
                .setDelete(true)
                .execute()
        if (cardLastActivityDisposable != null) {
            cardLastActivityDisposable = null
        }
    }

    private fun subscribeCardLastActivity() {
        cardLastActivityDisposable = CardDBGetter.with().
                _idEqualTo(cardId).
                getAsync(RealmLogger.getInstance()).
                takeUntil { shouldStop }.
                subscribe({ card -> cardLastActivity = card.lastActivity }, ErrorConsumer())
    }

    private fun subscribeSynchronousUpdateComponents() {
        queryUnsyncedComponent()
                .takeUntil { shouldStop }
                .filter { !isPause }
                .map(updateSyncStatus())
                .map(createRequestList())
                .map(enqueueRequests())
                .doOnComplete { stopAllWork() }
                .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    private fun subscribeAsynchronousUpdateComponents() {
        // polls for pending updates every 4 seconds
        Flowable.interval(4L, TimeUnit.SECONDS)
                .takeUntil { shouldStop }
                .filter { !isPause }
                .map(queryIntervalUpdateComponents())
                .map(createIntervalRequestList())
                .map(enqueueRequests())
                .doOnComplete { stopAllWork() }
                .subscribe(EmptyConsumer(), ErrorConsumer())
    }

    private fun queryIntervalUpdateComponents(): Function<Long, List<ComponentDB>> {
        return Function {
            Timber.tag("AWK").e("apply: queryIntervalUpdateComponents")
            // Only uploaded components are picked, sorted by ascending index so the chained
            // requests run in index order.
            ComponentDBGetter.with().cardIdEqualTo(cardId).syncStatusIn(asynchronousStates)
                    .uploadStatusEqualTo(UploadState.UPLOADED.apiKey)
                    .sortByIndex(Sort.ASCENDING).get()
        }
    }

    private fun stopWorkManager() {
        WorkManager.getInstance().cancelAllWorkByTag(cardId)
    }

    // Builds requests from the current states, then marks the batch SYNCING so later polls skip it.
    private fun createIntervalRequestList(): Function<List<ComponentDB>, List<OneTimeWorkRequest>> {
        return Function { components ->
            val requestList = createRequestList().apply(components)
            val componentIds = ArrayList<String>()
            for (component in components) {
                componentIds.add(component._id)
            }
            // An empty poll skips the Realm edit.
            if (componentIds.isNotEmpty()) {
                ComponentDBGetter.with()
                        ._idIn(componentIds.toTypedArray())
                        .edit()
                        .setSyncStatus(SyncState.SYNCING.apiString)
                        .execute()
            }
            requestList
        }
    }

    private fun queryUnsyncedComponent(): Flowable<RealmResults<ComponentDB>> {
        return ComponentDBGetter.with()
                .cardIdEqualTo(cardId)
                .syncStatusIn(synchronousStates)
                .sortByIndex(Sort.ASCENDING)
                .getAsync(RealmLogger.getInstance())
    }

    private fun getWorkerClass(syncStateString: String): Class<out Worker> {
        val state = SyncState.fromApiString(syncStateString)
        // PENDING_DELETE always uses DeleteComponentWorker, even for an unsynced card. Any other
        // state uses AddCardWorker while cardLastActivity is null; otherwise it uses the state's
        // own worker class. For example, PENDING_UPDATE on an unsynced card goes to AddCardWorker.
        return when {
            state === SyncState.PENDING_DELETE -> DeleteComponentWorker::class.java
            cardLastActivity == null -> AddCardWorker::class.java
            else -> state.workerClass
        }
    }

    private fun createRequestList(): Function<List<ComponentDB>, List<OneTimeWorkRequest>> {
        return Function { componentDBS ->
            val requestList = ArrayList<OneTimeWorkRequest>()
            // One request per component, in list order. Each carries the component id, the card id
            // and a connected-network constraint.
            for (component in componentDBS) {
                val componentId = component._id
                val input = createData(componentId)
                val constraints = createConstraints()
                val syncStateString = component.syncStatus
                val request = createRequest(syncStateString, input, constraints)
                requestList.add(request)
            }
            Timber.e("createRequestList: " + requestList.size)
            requestList
        }
    }

    private fun updateSyncStatus(): Function<RealmResults<ComponentDB>, List<ComponentDB>> {
        return Function { live ->
            // The batch as it stands: once marked SYNCING it leaves the live results.
            val results = RealmLogger.getInstance().copyFromRealm(live)
            // Ids are taken from the detached copies, which keep their pre-edit syncStatus, so
            // createRequestList still sees each component's pending state.
            val componentIds = ArrayList<String>()
            for (id in results) {
                componentIds.add(id._id)
            }
            ComponentDBGetter.with()
                    ._idIn(componentIds.toTypedArray())
                    .edit()
                    .setSyncStatus(SyncState.SYNCING.apiString)
                    .execute()
            results
        }
    }

    private fun enqueueRequests(): Function<List<OneTimeWorkRequest>, Any> {
        return Function {
            // Requests form one chain in which each starts only after the previous finishes: [a,
            // b, c] becomes a, then b, then c. An empty list enqueues nothing.
            if (it.isNotEmpty()) {
                var continuation = WorkManager.getInstance().beginWith(it[0])
                if (it.size > 1)
                    for (request in it.subList(1, it.size)) {
                        continuation = continuation.then(request)
                    }
                continuation.enqueue()
            }
            ""
        }
    }

    private fun createData(componentId: String): Data {
        return Data.Builder()
                .putString(KEY_COMPONENT_ID_ARG, componentId)
                .putString(KEY_CARD_ID_ARG, cardId)
                .build()
    }

    private fun createConstraints(): Constraints {
        return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
    }

    /**
     * The card id tag lets stopWorkManager cancel all of this card's requests at once.
     */
    private fun createRequest(syncStateString: String, input: Data, constraints: Constraints): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(getWorkerClass(syncStateString))
                .setInputData(input)
                .setConstraints(constraints)
                .addTag(cardId)
                .build()
    }

    companion object {

        /**
         * Input-data keys under which each request carries its component id and card id.
         */
        val KEY_COMPONENT_ID_ARG = "component_id"
        val KEY_CARD_ID_ARG = "card_id"

    }

}
