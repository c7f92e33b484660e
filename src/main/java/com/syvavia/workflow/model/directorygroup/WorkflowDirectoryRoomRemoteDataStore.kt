/*
 * Fetches directory restriction data for workflow inputs over socket RPC and turns the JSON
 * replies into directory models. Each public method builds an immutable request with its builder
 * and sends it through socket.rpc, using the request's own method name. It then maps the reply
 * inside the stream and converts the result with toSingle. Two private parsers are shared: one
 * turns a "data" array into validated selection entries for both validate methods, and the other
 * splits a "userRestriction" reply into contact and group room entities tagged with the input and
 * reference ids. The class holds no state, so its methods may be called in any order.
 */
package com.syvavia.workflow.model.directorygroup

import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.request.ImmutableGetGroupsRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUserForInputUserRestrictionRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUserForStartingInputUserRestrictionRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetValidateStartingUserForInputUserRestrictionRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetValidateUserForInputUserRestrictionRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryUserModel
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import io.reactivex.Single

/**
 * Remote store for WorkflowDirectoryRoomEntity; every parsed element gets a fresh Gson instance
 * rather than one held in a field.
 */
class WorkflowDirectoryRoomRemoteDataStore :
    WorkflowDirectoryRemoteDataStore<WorkflowDirectoryRoomEntity> {

    /**
     * Sends the caller's current selection, together with selectAll, for a workflow stage input
     * and returns the reply's "data" array as validated entries. The shared parser drops any entry
     * that lacks an id or a type.
     */
    override fun getForValidateUserRestrictionSelection(
        socket: WorkflowSocket,
        workflowId: String,
        stageId: String,
        inputId: String,
        selectAll: Boolean,
        entities: List<WorkflowDirectoryDataModel>
    ): Single<List<WorkflowDirectoryDataModel>> {
        val request = ImmutableGetValidateUserForInputUserRestrictionRequest.builder()
            .workflowId(workflowId)
            .stageId(stageId)
            .inputId(inputId)
            .selectAll(selectAll)
            .entities(entities)
            .build()

        return socket.rpc(request.method, request)
            .map { parseValidateUserRestrictionSelection(it.asJsonObject.getAsJsonArray("data")) }
            .toSingle()
    }

    /**
     * Same exchange as the stage variant, but keyed by templateId alone, with no workflow or stage
     * id in the request.
     */
    override fun getForValidateStartingUserRestrictionSelection(
        socket: WorkflowSocket,
        templateId: String,
        inputId: String,
        selectAll: Boolean,
        entities: List<WorkflowDirectoryDataModel>
    ): Single<List<WorkflowDirectoryDataModel>> {
        val request = ImmutableGetValidateStartingUserForInputUserRestrictionRequest.builder()
            .templateId(templateId)
            .inputId(inputId)
            .selectAll(selectAll)
            .entities(entities)
            .build()

        return socket.rpc(request.method, request)
            .map { parseValidateUserRestrictionSelection(it.asJsonObject.getAsJsonArray("data")) }
            .toSingle()
    }

    /**
     * Loads the users and groups allowed for a stage input. The workflowId is passed as refId, so
     * each parsed contact and group is tagged with it and with inputId. A missing "users" or
     * "groups" array comes back as null, which the parser treats as an empty list.
     */
    override fun getForInputUserRestriction(
        socket: WorkflowSocket,
        workflowId: String,
        stageId: String,
        inputId: String
    ): Single<WorkflowDirectoryUserModel> {
        val request = ImmutableGetUserForInputUserRestrictionRequest.builder()
            .workflowId(workflowId)
            .stageId(stageId)
            .inputId(inputId)
            .build()
        return socket.rpc(request.method, request)
            .map {
                parseDirectoryContactForInput(
                    workflowId,
                    inputId,
                    it.asJsonObject.get("userRestriction").asJsonObject.getAsJsonArray("users"),
                    it.asJsonObject.get("userRestriction").asJsonObject.getAsJsonArray("groups")
                )
            }
            .toSingle()
    }

    /**
     * Counterpart of getForInputUserRestriction in which templateId takes the place of workflowId
     * as the refId stamped on each parsed entity.
     */
    override fun getForStartingInputUserRestriction(
        socket: WorkflowSocket,
        templateId: String,
        inputId: String
    ): Single<WorkflowDirectoryUserModel> {
        val request = ImmutableGetUserForStartingInputUserRestrictionRequest.builder()
            .templateId(templateId)
            .inputId(inputId)
            .build()
        return socket.rpc(request.method, request)
            .map {
                parseDirectoryContactForInput(
                    templateId,
                    inputId,
                    it.asJsonObject.get("userRestriction").asJsonObject.getAsJsonArray("users"),
                    it.asJsonObject.get("userRestriction").asJsonObject.getAsJsonArray("groups")
                )
            }
            .toSingle()
    }

    /**
     * Resolves the given group ids by decoding each element of the reply's "directoryGroups"
     * array, keeping the reply's order. If that key is absent, the safe call skips the loop and an
     * empty list is returned.
     */
    override fun getForInputGroupRestriction(
        socket: WorkflowSocket,
        groupIds: List<String>
    ): Single<List<WorkflowDirectoryGroup>> {
        val request = ImmutableGetGroupsRequest.builder().groupIds(groupIds).build()
        return socket.rpc(request.method, request)
            .map {
                mutableListOf<WorkflowDirectoryGroup>()
                    .toMutableList()
                    .also { roomDirectoryGroups ->
                        it.asJsonObject.getAsJsonArray("directoryGroups")?.forEach { jsonElement: JsonElement? ->
                            roomDirectoryGroups.add(
                                Gson().fromJson(
                                    jsonElement?.asJsonObject.toString(),
                                    WorkflowDirectoryGroup::class.java
                                )
                            )
                        }
                    }
                    .toList()
            }
            .toSingle()
    }

    /**
     * Decodes each array element into a WorkflowDirectoryDataModel, then keeps only those whose id
     * and type are both non-empty. A null array gives an empty list. For example, three elements
     * where one has id "" produce a list of two. An element that is not a JSON object makes
     * asJsonObject throw, which fails the stream.
     */
    private fun parseValidateUserRestrictionSelection(data: JsonArray?): List<WorkflowDirectoryDataModel> {
        return mutableListOf<WorkflowDirectoryDataModel>()
            .apply {
                data?.forEachIndexed { _, element ->
                    val workflowDirectoryDataModel: WorkflowDirectoryDataModel = Gson().fromJson(
                        element.asJsonObject.toString(),
                        WorkflowDirectoryDataModel::class.java
                    )
                    add(workflowDirectoryDataModel)
                }
            }
            .filter {
                it.id.isNotEmpty() && it.type.isNotEmpty()
            }
    }

    /**
     * Builds one WorkflowDirectoryUserModel from the two arrays. Groups become
     * WorkflowDirectoryRoomEntity items and users become WorkflowContactRoomEntity items, each
     * kept in array order.
     */
    private fun parseDirectoryContactForInput(
        refId: String?,
        inputId: String?,
        jsonUsersArray: JsonArray?,
        jsonGroupArray: JsonArray?
    ): WorkflowDirectoryUserModel {
        val workflowContactRoomEntities = mutableListOf<WorkflowContactRoomEntity>()
        val workflowGroupRoomEntities = mutableListOf<WorkflowDirectoryRoomEntity>()

        jsonGroupArray?.forEachIndexed { _, element ->
            val jsonObject = element.asJsonObject
            val workflowDirectoryRoomEntity =
                Gson().fromJson(jsonObject.toString(), WorkflowDirectoryRoomEntity::class.java)
                    .apply {
                        // The decoded ids are overwritten only when a value was supplied; a null
                        // argument leaves whatever Gson read from the JSON.
                        inputId?.let { this.inputId = it }
                        refId?.let { this.refId = it }
                    }
            workflowGroupRoomEntities.add(workflowDirectoryRoomEntity)
        }

        jsonUsersArray?.forEachIndexed { _, element ->
            val jsonObject = element.asJsonObject
            val workflowContactRoomEntity =
                Gson().fromJson(jsonObject.toString(), WorkflowContactRoomEntity::class.java)
                    .apply {
                        // Same rule as for groups: a null argument keeps the decoded value.
                        inputId?.let { this.inputId = it }
                        refId?.let { this.refId = it }
                    }

            workflowContactRoomEntities.add(workflowContactRoomEntity)
        }
        // The lists are assigned as built, so a null or empty input array leaves the matching list
        // empty rather than null.
        return WorkflowDirectoryUserModel().apply {
            workflowContact = workflowContactRoomEntities
            workflowDirectoryGroup = workflowGroupRoomEntities
        }
    }
}
