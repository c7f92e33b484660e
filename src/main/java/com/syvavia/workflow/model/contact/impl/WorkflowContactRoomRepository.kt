/*
 * Serves workflow contacts by reading them from the local store and refreshing that store from the
 * remote store. Read methods return the local store's Flowable or paged DataSource.Factory, so
 * rows written later reach observers through the local store. Each load method fetches from the
 * remote store and passes each emitted list either to deleteAndInsert, keyed by an input or group
 * id, or to insert. Writes convert contacts to WorkflowContactRoomEntity with ModelMapper and run
 * as separate Flowable chains subscribed on the IO scheduler, so a load's Completable can complete
 * before its database write has finished.
 */
package com.syvavia.workflow.model.contact.impl

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.contact.api.WorkflowContactLocalDataStore
import com.syvavia.workflow.model.contact.api.WorkflowContactRemoteDataStore
import com.syvavia.workflow.model.contact.api.WorkflowContactRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.modelmapper.ModelMapper

/**
 * Takes both stores through the constructor; many methods accept a socket, but only the
 * remote-backed methods pass it on.
 */
class WorkflowContactRoomRepository(
    val local: WorkflowContactLocalDataStore<WorkflowContactRoomEntity>,
    val remote: WorkflowContactRemoteDataStore<WorkflowContactRoomEntity>
) : WorkflowContactRepository {

    override fun getById(id: String, socket: WorkflowSocket): Flowable<WorkflowContact> {
        return local.getWorkflowContactById(id).map { it as WorkflowContact }
    }

    override fun getList(socket: WorkflowSocket): Flowable<List<WorkflowContact>> {
        TODO("not implemented")
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, WorkflowContact> {
        // Maps each paged item of the local factory to WorkflowContact while keeping the Int page
        // key.
        return local.getWorkflowContactList().map { it as WorkflowContact }
    }

    override fun transform(jsonObject: JSONObject): Flowable<WorkflowContact> {
        TODO("not implemented")
    }

    override fun merge(entity: WorkflowContact, json: JSONObject): Flowable<WorkflowContact> {
        TODO("not implemented")
    }

    // The database write runs on the IO scheduler; the result is discarded.
    override fun insert(entity: WorkflowContact) {
        // Flowable.just emits one placeholder item so the map body runs exactly once, inside the
        // IO-scheduled subscription rather than on the caller's thread.
        Flowable.just("")
            .map { local.insertWorkflowContact(ModelMapper().map(entity, WorkflowContactRoomEntity::class.java) as WorkflowContact) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe()
    }

    override fun insert(entities: List<WorkflowContact>) {
        // ModelMapper converts the whole list to an array on the caller's thread; only the store
        // call moves to the IO scheduler.
        val entitys: Array<WorkflowContactRoomEntity> =
            ModelMapper().map(entities, Array<WorkflowContactRoomEntity>::class.java)
        Flowable.just("")
            .map { local.insertWorkflowContact(entitys as Array<WorkflowContact>) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe()
    }

    /**
     * Passes the id and the mapped array to the local store in a single call; loadForStartingInput
     * and loadUserFromDirectory send their remote results through here.
     */
    fun deleteAndInsert(inputId: String, entities: List<WorkflowContact>) {
        val entitys: Array<WorkflowContactRoomEntity> =
            ModelMapper().map(entities, Array<WorkflowContactRoomEntity>::class.java)
        Flowable.just("")
            .map { local.deleteAndInsert(inputId, entitys as Array<WorkflowContact>) }
            .subscribeOn(Schedulers.io())
            .ignoreElements().subscribe()
    }

    override fun replace(entity: WorkflowContact) {
        TODO("not implemented")
    }

    override fun replace(entities: List<WorkflowContact>) {
        TODO("not implemented")
    }

    override fun getForStartingInput(
        socket: WorkflowSocket,
        templateId: String,
        inputId: String
    ): DataSource.Factory<Int, WorkflowContactRoomEntity> {
        return local.getForStartingInput(templateId, inputId)
    }

    override fun getUsersFromDirectory(groupId: String): Flowable<List<WorkflowContactRoomEntity>> {
        return local.getForUsersFromDirectory(groupId)
    }

    override fun loadUserFromDirectory(socket: WorkflowSocket, groupId: String): Completable {
        // The group id is passed as deleteAndInsert's id, and the Completable finishes once the
        // remote result has been handed to deleteAndInsert.
        return remote.getUsersFromDirectory(socket, groupId)
            .map { deleteAndInsert(groupId, it) }.ignoreElement()
    }

    override fun getForRestrictUserInput(
        templateId: String,
        inputId: String
    ): Flowable<List<WorkflowContactRoomEntity>> {
        return local.getForRestrictUserInput(templateId, inputId)
    }

    override fun loadForStartingInput(
        socket: WorkflowSocket,
        templateId: String,
        inputId: String
    ): Completable {
        return remote.getForStartingInput(socket, templateId, inputId)
            .map { deleteAndInsert(inputId, it) }.ignoreElements()
    }

    override fun getForInput(
        socket: WorkflowSocket,
        workflowId: String,
        stageId: String,
        inputId: String
    ): DataSource.Factory<Int, WorkflowContactRoomEntity> {
        // The socket and stageId are not used for this local query; only workflowId and inputId
        // reach the store.
        return local.getForInput(workflowId, inputId)
    }

    override fun loadForInput(
        socket: WorkflowSocket,
        workflowId: String,
        stageId: String,
        inputId: String
    ): Completable {
        // Results go through insert rather than deleteAndInsert, so no inputId is passed to the
        // store with these contacts.
        return remote.getForInput(socket, workflowId, stageId, inputId)
            .map { insert(it) }.ignoreElements()
    }

    override fun getByIds(
        socket: WorkflowSocket,
        userIds: Array<String>
    ): Flowable<List<WorkflowContactRoomEntity>> {
        return local.getWorkflowContactByIds(userIds, "", "")
    }

    override fun getByIds(
        socket: WorkflowSocket,
        userIds: Array<String>,
        templateId: String,
        inputId: String
    ): Flowable<List<WorkflowContactRoomEntity>> {
        return local.getWorkflowContactByIds(userIds, templateId, inputId)
    }

    override fun loadByIds(socket: WorkflowSocket, userIds: Array<String>): Completable {
        return remote.getWorkflowContactByIds(socket, userIds).map { insert(it) }.ignoreElements()
    }

    override fun getByIdsFromServer(
        socket: WorkflowSocket,
        userIds: Array<String>
    ): Flowable<List<WorkflowContact>> {
        // Returns the remote contacts directly without writing them to the local store.
        return remote.getWorkflowContactModelByIds(socket, userIds)
    }

    override fun deleteByIds(refId: String, inputId: String) {
        // Calls the local store directly on the caller's thread, without the IO scheduling that
        // the insert paths use.
        local.deleteWorkflowContactByIds(refId, inputId)
    }
}
