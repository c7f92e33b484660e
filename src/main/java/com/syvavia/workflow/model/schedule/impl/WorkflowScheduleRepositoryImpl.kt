/*
 * Coordinates the remote schedule store with the local cache. Loads fetch from the remote side and
 * write the results into the local store, while getById and getDataSourceFactory read only from
 * the local store. Most local writes start their own subscription on the io scheduler and send
 * errors to BaseErrorConsumer. Because of this, the returned stream can complete before the cache
 * write finishes, and a failed write does not reach the caller. deleteById is the only call that
 * waits for remote success before it changes the local store.
 */
package com.syvavia.workflow.model.schedule.impl

import androidx.paging.DataSource
import com.syvavia.workflow.extendsions.model.request.CreateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.schedule.api.WorkflowScheduleLocalDataStore
import com.syvavia.workflow.model.schedule.api.WorkflowScheduleRemoteDataStore
import com.syvavia.workflow.model.schedule.api.WorkflowScheduleRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Both stores come in through the constructor and are exposed as public properties.
 */
class WorkflowScheduleRepositoryImpl(
    val local: WorkflowScheduleLocalDataStore,
    val remote: WorkflowScheduleRemoteDataStore
) : WorkflowScheduleRepository {

    // Clears the cached schedules, then stores the freshly fetched first page.
    override fun loadFirstpage(
        socket: WorkflowSocket,
        getListWorkflowScheduleRequest: GetListWorkflowScheduleRequest
    ): Single<List<WorkflowScheduleRoomEntity>> {
        // singleOrError expects exactly one list: an empty remote stream fails with
        // NoSuchElementException, and more than one emission fails with IllegalArgumentException.
        return remote.getList(socket, getListWorkflowScheduleRequest)
            .map {
                // The stored schedules are replaced in one write (a separate delete and insert,
                // each in its own background work, could run in either order). The list passes
                // through unchanged.
                deleteAndInsert(it)
                it
            }.singleOrError()
    }

    override fun loadList(
        socket: WorkflowSocket, getListWorkflowScheduleRequest:
        GetListWorkflowScheduleRequest
    ): Completable {
        // Empty pages are dropped before insert, so an empty result leaves the cache as it is,
        // whereas loadFirstpage clears the cache even for an empty list.
        return remote.getList(socket, getListWorkflowScheduleRequest)
            .filter { it.isNotEmpty() }
            .map { insert(it) }.ignoreElements()
    }

    override fun loadWorkflowScheduleWithKeyword(
        keyword: String,
        socket: WorkflowSocket
    ): Completable {
        TODO("not implemented")
    }

    override fun loadById(settingId: String, socket: WorkflowSocket): Completable {
        // The fetched entity is passed to insert, which schedules the local write and returns at
        // once; the Completable does not wait for that write.
        return remote.getById(settingId, socket)
            .map {
                insert(it)
            }.ignoreElements()
    }

    // Local writes run fire-and-forget on the io scheduler.
    override fun delete() {
        // The empty string is only a trigger: it is emitted once, so the map runs local.delete
        // exactly once on an io thread, and its value is ignored.
        Flowable.just("")
            .map {
                local.delete()
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe(Action {}, BaseErrorConsumer())
    }

    override fun deleteById(
        deleteWorkflowScheduleRequest:
        DeleteWorkflowScheduleRequest, socket: WorkflowSocket
    ): Completable {
        // The remote delete runs first, and the local row is removed only after it completes; if
        // the RPC fails, andThen is skipped and the cached row stays.
        return remote.deleteById(
            deleteWorkflowScheduleRequest,
            socket
        )
            .andThen(Completable.fromAction {
                local.deleteById(deleteWorkflowScheduleRequest.settingId)
            })
            .subscribeOn(Schedulers.io())
    }

    /**
     * Changes only the local copy; no RPC is sent.
     */
    override fun update(entity: WorkflowScheduleRoomEntity) {
        Flowable.just("")
            .map { local.updateWorkflowSchedule(entity) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe(Action {}, BaseErrorConsumer())
    }

    override fun getListWithKeyword(keyword: String): DataSource.Factory<Int, WorkflowScheduleRoomEntity> {
        TODO("not implemented")
    }

    override fun updateWorkflowSchedule(
        socket: WorkflowSocket,
        updateWorkflowScheduleRequest: UpdateWorkflowScheduleRequest
    ): Completable {
        // Only the server is updated, so local readers see the change only after a later load
        // writes it into the cache.
        return remote.update(socket, updateWorkflowScheduleRequest)
    }

    override fun createWorkflowSchedule(
        socket: WorkflowSocket,
        createWorkflowScheduleRequest: CreateWorkflowScheduleRequest
    ): Completable {
        return remote.create(socket, createWorkflowScheduleRequest)
    }

    override fun getById(id: String, socket: WorkflowSocket): Flowable<WorkflowScheduleRoomEntity?> {
        // Reads only the local store; the socket is not used for this lookup.
        return local.getById(id)
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, WorkflowScheduleRoomEntity> {
        // The paged source is backed by the local store, so pages reflect whatever the load
        // methods have written there.
        return local.getList()
    }

    override fun getList(socket: WorkflowSocket): Flowable<List<WorkflowScheduleRoomEntity>> {
        TODO("not implemented")
    }

    override fun transform(jsonObject: JSONObject): Flowable<WorkflowScheduleRoomEntity> {
        TODO("not implemented")
    }

    override fun merge(
        entity: WorkflowScheduleRoomEntity,
        json: JSONObject
    ): Flowable<WorkflowScheduleRoomEntity> {
        TODO("not implemented")
    }

    override fun replace(entity: WorkflowScheduleRoomEntity) {
        TODO("not implemented")
    }

    override fun replace(entities: List<WorkflowScheduleRoomEntity>) {
        TODO("not implemented")
    }

    override fun insert(entity: WorkflowScheduleRoomEntity) {
        Flowable.just("")
            .map {
                local.insertWorkflowSchedule(entity)
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe(Action {}, BaseErrorConsumer())
    }

    override fun insert(entities: List<WorkflowScheduleRoomEntity>) {
        Flowable.just("")
            .map {
                // The spread operator passes the list as varargs in one local call; an empty list
                // results in a call with no arguments.
                local.insertWorkflowSchedule(*entities.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe(Action {}, BaseErrorConsumer())
    }

    override fun deleteAndInsert(entities: List<WorkflowScheduleRoomEntity>) {
        Flowable.just("")
            .map {
                // Every entity goes to a single local deleteAndInsert call, which is what lets
                // loadFirstpage replace the cache in one write.
                local.deleteAndInsert(*entities.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe(Action {}, BaseErrorConsumer())
    }
}
