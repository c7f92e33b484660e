/*
 * Links a remote source of workflow home views with a local store of CustomHomeViewRoomEntity
 * rows. List reads come from the local store as paging DataSource factories. loadFirstPage and
 * loadSearchCustomHomeView fetch remotely and replace the locally stored rows for a search query
 * pattern id. Writes start from a one-item Flowable that moves the ModelMapper conversion and
 * store call onto the io scheduler, so they return before the work finishes and report failures
 * only to BaseErrorConsumer.
 */
package com.syvavia.workflow.model.homeview.impl

import androidx.paging.DataSource
import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel
import com.syvavia.workflow.extendsions.model.request.SearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.homeview.api.CustomHomeViewLocalDataStore
import com.syvavia.workflow.model.homeview.api.CustomHomeViewRemoteDataStore
import com.syvavia.workflow.model.homeview.api.CustomHomeViewRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.json.JSONObject
import org.modelmapper.ModelMapper

class CustomHomeViewRoomRepository(val local: CustomHomeViewLocalDataStore<CustomHomeViewRoomEntity>,
                                   val remote: CustomHomeViewRemoteDataStore<CustomHomeViewRoomEntity>)
    : CustomHomeViewRepository {
    override fun getById(id: String, socket: WorkflowSocket): Flowable<CustomWorkflowHomeViewModel> {
        TODO("not implemented")
    }

    override fun getList(socket: WorkflowSocket): Flowable<List<CustomWorkflowHomeViewModel>> {
        TODO("not implemented")
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, CustomWorkflowHomeViewModel>? {
        // Items pass through unchanged; the identity mapping only gives the local factory the item
        // type this interface declares.
        val mapDataSourceItem =  {customHomeViewRoomEntity: CustomHomeViewRoomEntity -> customHomeViewRoomEntity}
        return local.getCustomHomeViewList().map(mapDataSourceItem)

     }

    /**
     * Narrows the local rows to one search query pattern id and a status string.
     */
    override fun getListById(id: String, status: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>? {
        val mapListbyIdStatusItem =  {customHomeViewRoomEntity: CustomHomeViewRoomEntity -> customHomeViewRoomEntity}
        return local.getCustomHomeViewListBySearchQueryPatternId(id, status).map(mapListbyIdStatusItem)

     }

    /**
     * Same local query as the two-argument overload, with no status filter.
     */
    override fun getListById(id: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>? {
        val mapListbyIdItem =  {customHomeViewRoomEntity: CustomHomeViewRoomEntity -> customHomeViewRoomEntity}
        return local.getCustomHomeViewListBySearchQueryPatternId(id).map(mapListbyIdItem)
     }

    /**
     * Uses the local query overload that takes a Boolean, passing true for the awaiting list of
     * this pattern id.
     */
    override fun getAwaitingList(id: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>? {
        val mapAwaitingListItem =  {customHomeViewRoomEntity: CustomHomeViewRoomEntity -> customHomeViewRoomEntity}
        return local.getCustomHomeViewListBySearchQueryPatternId(id, true).map(mapAwaitingListItem)

    }

    override fun transform(jsonObject: JSONObject): Flowable<CustomWorkflowHomeViewModel> {
        TODO("not implemented")
    }

    override fun merge(entity: CustomWorkflowHomeViewModel, json: JSONObject): Flowable<CustomWorkflowHomeViewModel> {
        TODO("not implemented")
    }

    override fun insert(entity: CustomWorkflowHomeViewModel) {
        // The empty string only triggers the map step so the conversion and store call run on the
        // io thread; the caller is not told when or whether the insert finished.
        Flowable.just("")
                .map {
                    // ModelMapper copies the model's properties into a new
                    // CustomHomeViewRoomEntity, and that copy is what gets stored.
                    val mapCustomHomeObject = ModelMapper().map(entity, objectClass()) as CustomHomeViewRoomEntity
                    local.insertCustomHomeView(mapCustomHomeObject)

                }
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
    }

    override fun insert(entities: List<CustomWorkflowHomeViewModel>) {
        Flowable.just("")
                .map {
                    // The list is mapped to an entity array because the local insert takes an
                    // array.
                    val mapCustomHomeArray = ModelMapper().map(entities, arrayClass()) as Array<CustomHomeViewRoomEntity>
                    local.insertCustomHomeView(mapCustomHomeArray)
                }
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
     }


    override fun replace(entity: CustomWorkflowHomeViewModel) {
        TODO("not implemented")
    }

    override fun replace(entities: List<CustomWorkflowHomeViewModel>) {
        TODO("not implemented")
    }


    override fun deleteById(id: String) {
        Flowable.just("")
                .map {
                     // The store result is discarded by ignoreElements; only an error reaches
                     // BaseErrorConsumer.
                     local.deleteBySearchQueryPatternId(id)
                }
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())
     }

    /**
     * Destination type that lets ModelMapper turn a list into an array of entities.
     */
    private fun arrayClass(): Class<Array<CustomHomeViewRoomEntity>> {
        return Array<CustomHomeViewRoomEntity>::class.java
    }

    private fun objectClass(): Class<CustomHomeViewRoomEntity> {
        return CustomHomeViewRoomEntity::class.java
    }

    /**
     * Not exposed by the interface. It hands the pattern id and the mapped array to the local
     * store in one call. The work runs on the io scheduler, so callers continue before the store
     * is updated.
     */
    fun deleteAndInsert(id: String, entities: List<CustomWorkflowHomeViewModel>) {
        Flowable.just("")
                .map {
                    val mapCustomHomeArray = ModelMapper().map(entities, arrayClass())
                    local.deleteAndInsert(id, mapCustomHomeArray)
                }
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .subscribe({}, BaseErrorConsumer())

    }

    /**
     * Each emitted remote list is changed in place, stored locally under the pattern id, and then
     * passed on to the subscriber.
     */
    override fun loadFirstPage(searchQueryPatternId: String,
                      searchWorkflowRequest: SearchWorkflowRequest,
                      socket: WorkflowSocket): Flowable<List<CustomHomeViewRoomEntity>>
        = remote.getCustomHomeViewList(searchQueryPatternId, searchWorkflowRequest, socket)
            .map { homeViewEntities ->
                homeViewEntities.forEach {
                    // Minutes left until the due date; null when there is no due date or it has passed
                    val currentTimestamp = DateTime.now().millis / DateTimeConstants.MILLIS_PER_MINUTE
                    // Whole-millisecond values are divided down to whole minutes, so both
                    // timestamps drop any partial minute before they are compared.
                    val duedateTimestamp = (it.dueDate?.millis)?.div(DateTimeConstants.MILLIS_PER_MINUTE)
                    it.forcedDisplay = false
                    // Example: now is 1,000 minutes and the due date is 1,090 minutes, so
                    // diffDuedate becomes 90. A due date at 1,000 gives null because the
                    // comparison uses <=.
                    it.diffDuedate = if (duedateTimestamp != null) {
                        if (duedateTimestamp <= currentTimestamp) {
                            null
                        } else {
                            duedateTimestamp - currentTimestamp
                        }
                    } else {
                        null
                    }
                }
                // Only schedules the local replacement, so the list below is emitted before the
                // store has been rewritten.
                deleteAndInsert(searchQueryPatternId, homeViewEntities)
                homeViewEntities
            }
            .subscribeOn(Schedulers.io())


    /**
     * Returns the remote list as fetched, with no due-date fields set and nothing stored locally.
     */
    override fun loadCustomHomeView(searchQueryPatternId: String,
                           searchWorkflowRequest: SearchWorkflowRequest,
                           socket: WorkflowSocket): Flowable<List<CustomHomeViewRoomEntity>> {
        return remote.getCustomHomeViewList(searchQueryPatternId, searchWorkflowRequest, socket)
    }

    /**
     * Because deleteAndInsert runs on its own io subscription, this Completable can finish before
     * the local rows have been replaced.
     */
    override fun loadSearchCustomHomeView(searchQueryPatternId: String,
                                           searchWorkflowRequest: SearchWorkflowRequest,
                                           socket: WorkflowSocket): Completable{
        // The fetched list is stored locally, so callers see only completion or an error.
        return remote.getCustomHomeViewList(searchQueryPatternId, searchWorkflowRequest, socket)
                .doOnNext { deleteAndInsert(searchQueryPatternId, it) }
                .ignoreElements()
    }

}
