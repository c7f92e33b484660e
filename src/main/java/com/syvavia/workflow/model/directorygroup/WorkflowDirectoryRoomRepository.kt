/*
 * Keeps the directory groups and contacts that limit which users an input may take, using a remote
 * store for server calls and two local stores for cached rows. The two restriction fetches ask the
 * remote store, then copy each non-empty group or contact list from the response into the local
 * stores under the input id. Those copies are mapped to Room entities with ModelMapper and written
 * on the io scheduler by separate subscriptions, apart from the returned Completable. The
 * restrict-group read uses only the local directory store, while lookups by ids and selection
 * checks go straight to the remote store and return its result without caching.
 */
package com.syvavia.workflow.model.directorygroup

import androidx.paging.DataSource
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.model.contact.api.WorkflowContactLocalDataStore
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.modelmapper.ModelMapper

/**
 * localDirectory holds group rows, localContact holds contact rows, and remote serves every server
 * call this class makes.
 */
class WorkflowDirectoryRoomRepository(val localDirectory: WorkflowDirectoryLocalDataStore<WorkflowDirectoryRoomEntity>,
                                      val localContact: WorkflowContactLocalDataStore<WorkflowContactRoomEntity>,
                                      val remote: WorkflowDirectoryRemoteDataStore<WorkflowDirectoryRoomEntity>) :
    WorkflowDirectoryRepository {
    override fun getById(id: String, socket: WorkflowSocket): Flowable<WorkflowDirectoryGroup> {
        return Flowable.just(WorkflowDirectoryGroup())
    }

    override fun getList(socket: WorkflowSocket): Flowable<List<WorkflowDirectoryGroup>> {
        return Flowable.just(mutableListOf())
    }

    override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, WorkflowDirectoryGroup> {
        TODO("not implemented")
    }

    override fun transform(jsonObject: JSONObject): Flowable<WorkflowDirectoryGroup> {
        TODO("not implemented")
    }

    override fun merge(entity: WorkflowDirectoryGroup, json: JSONObject): Flowable<WorkflowDirectoryGroup> {
        TODO("not implemented")
    }

    override fun insert(entity: WorkflowDirectoryGroup) {
        TODO("not implemented")
    }

    override fun insert(entities: List<WorkflowDirectoryGroup>) {
        TODO("not implemented")
    }

    override fun replace(entity: WorkflowDirectoryGroup) {
        TODO("not implemented")
    }

    override fun replace(entities: List<WorkflowDirectoryGroup>) {
        TODO("not implemented")
    }

    override fun getInputUserRestriction(socket: WorkflowSocket,
                                         workflowId: String,
                                         stageId: String,
                                         inputId: String): Completable {
        // The Completable finishes once the response has passed through map. The local writes
        // started inside map run on their own subscriptions, so completion does not mean the rows
        // are stored yet.
        return remote.getForInputUserRestriction(socket, workflowId, stageId, inputId)
            .map {
                val workflowDirectoryGroup = it.workflowDirectoryGroup
                // A null or empty list makes no local write for groups, so whatever the local
                // store already holds for inputId stays as it was.
                if (!workflowDirectoryGroup.isNullOrEmpty()) {
                    deleteAndInsertDirectory(inputId, workflowDirectoryGroup)
                }
                val workflowContact = it.workflowContact
                // The contact list is checked on its own, so a response with groups but no
                // contacts updates only the group rows.
                if (!workflowContact.isNullOrEmpty()) {
                    deleteAndInsertContact(inputId, workflowContact)
                }
            }.ignoreElement()
    }

    /**
     * Works the same way as the fetch above, but the request is keyed by templateId instead of
     * workflow and stage. The rows are still stored under inputId alone.
     */
    override fun getStartingInputUserRestriction(socket: WorkflowSocket,
                                                 templateId: String,
                                                 inputId: String): Completable {
        return remote.getForStartingInputUserRestriction(socket, templateId, inputId)
            .map {
                val workflowDirectoryGroup = it.workflowDirectoryGroup
                if (!workflowDirectoryGroup.isNullOrEmpty()) {
                    deleteAndInsertDirectory(inputId, workflowDirectoryGroup)
                }
                val workflowContact = it.workflowContact
                if (!workflowContact.isNullOrEmpty()) {
                    deleteAndInsertContact(inputId, workflowContact)
                }
            }.ignoreElement()
    }

    /**
     * Reads only the local store, where the fetch methods above write their group rows under
     * inputId.
     */
    override fun getRestrictGroupForInput(templateId: String,
                                          inputId: String): Flowable<List<WorkflowDirectoryRoomEntity>> =
        localDirectory.getRestrictGroupForInput(templateId, inputId)

    /**
     * Fetches the groups for groupIds from the server and hands them back without storing them
     * locally.
     */
    override fun getByIdsFromServer(socket: WorkflowSocket,
                                    groupIds: List<String>): Single<List<WorkflowDirectoryGroup>> =
        remote.getForInputGroupRestriction(socket, groupIds)

    /**
     * Passes selectAll and the entities to the remote store unchanged and returns the list it
     * gives back.
     */
    override fun getValidateUserRestrictionSelection(socket: WorkflowSocket,
                                                     workflowId: String,
                                                     stageId: String,
                                                     inputId: String,
                                                     selectAll: Boolean,
                                                     entities: List<WorkflowDirectoryDataModel>): Single<List<WorkflowDirectoryDataModel>> =
        remote.getForValidateUserRestrictionSelection(socket, workflowId, stageId, inputId, selectAll, entities)

    override fun getValidateStartingUserRestrictionSelection(socket: WorkflowSocket,
                                                             templateId: String,
                                                             inputId: String,
                                                             selectAll: Boolean,
                                                             entities: List<WorkflowDirectoryDataModel>): Single<List<WorkflowDirectoryDataModel>> =
        remote.getForValidateStartingUserRestrictionSelection(socket, templateId, inputId, selectAll, entities)

    /**
     * A new ModelMapper maps the list into an array of Room entities. Flowable.just("") exists
     * only so that map can run the insert on the io scheduler. The method returns before the
     * insert runs, and the caller gets no signal of its outcome.
     */
    private fun deleteAndInsertDirectory(inputId: String, entities: List<WorkflowDirectoryGroup>) {
        val directoryEntities = ModelMapper().map(entities, Array<WorkflowDirectoryRoomEntity>::class.java)
        Flowable.just("")
            .map { localDirectory.insert(inputId, directoryEntities) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe()
    }

    /**
     * Works like the directory writer above, but it calls deleteAndInsert on the contact store for
     * inputId. This happens only when the response held at least one contact.
     */
    private fun deleteAndInsertContact(inputId: String, entities: List<WorkflowContact>) {
        val contactEntity = ModelMapper().map(entities, Array<WorkflowContactRoomEntity>::class.java)
        Flowable.just("")
            .map { localContact.deleteAndInsert(inputId, contactEntity) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()
            .subscribe()
    }
}
