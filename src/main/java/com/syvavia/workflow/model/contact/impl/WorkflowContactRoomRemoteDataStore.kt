/*
 * Fetches workflow contacts over a WorkflowSocket RPC and turns the JSON replies into contact
 * objects. Each public method builds a request object, sends it, and then maps the reply through
 * one of three private parsers. The id-based lookups send the ids as a bare JSON array and parse
 * the array that comes back. The input and directory lookups send the whole request and read its
 * "users" array. The input-style parser also tags each contact with the caller's reference id and
 * input id.
 */
package com.syvavia.workflow.model.contact.impl

import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUserForInputRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUserForStartingInputRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUsersFromDirectoryRequest
import com.syvavia.workflow.extendsions.model.request.ImmutableGetUsersRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.contact.api.WorkflowContactRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.common.collect.Lists
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken

import io.reactivex.Flowable
import io.reactivex.Single

class WorkflowContactRoomRemoteDataStore :
  WorkflowContactRemoteDataStore<WorkflowContactRoomEntity> {
  override fun getWorkflowContactList(socket: WorkflowSocket): Flowable<List<WorkflowContactRoomEntity>> {
    TODO("not implemented")
  }

  override fun getWorkflowContactById(socket: WorkflowSocket, id: String): Flowable<WorkflowContactRoomEntity> {
    TODO("not implemented")
  }

  /**
   * The built request supplies only its method name. The parameters sent are the ids themselves,
   * so ["a","b"] goes out as a two-element JSON array.
   */
  override fun getWorkflowContactByIds(socket: WorkflowSocket, ids: Array<String>): Flowable<List<WorkflowContactRoomEntity>> {
    val request = ImmutableGetUsersRequest.builder()
      .userIds(*ids)
      .build()

    val args = JsonArray()
    ids.forEach {
      args.add(it)
    }
    // Expects the RPC result to be a JSON array. asJsonArray throws inside map if it is not, which
    // surfaces as an error on the Flowable.
    return socket.rpcWithParam(request.method, args)
      .toFlowable()
      .map { parseWorkflowContact(it.asJsonArray) }
  }

  /**
   * Sends the same request as getWorkflowContactByIds but parses the reply in a single pass with
   * WorkflowGson into WorkflowContact, not the room entity.
   */
  override fun getWorkflowContactModelByIds(socket: WorkflowSocket, ids: Array<String>): Flowable<List<WorkflowContact>> {
    val request = ImmutableGetUsersRequest.builder()
      .userIds(*ids)
      .build()
    val args = JsonArray()
    ids.forEach {
      args.add(it)
    }
    return socket.rpcWithParam(request.method, args)
      .toFlowable()
      .map { parseWorkflowContactModel(it.asJsonArray) }
  }

  override fun getForInput(socket: WorkflowSocket, workflowId: String, stageId: String, inputId: String): Flowable<List<WorkflowContact>> {
    val request = ImmutableGetUserForInputRequest.builder()
      .workflowId(workflowId)
      .stageId(stageId)
      .inputId(inputId)
      .build()
    // The reply's "users" array becomes contacts whose refId is the workflowId and whose inputId
    // is the given inputId.
    return socket.rpc(request.method, request)
      .map { parseWorkflowContactForInput(workflowId, inputId, it.asJsonObject.getAsJsonArray("users")).toList() }
      .toFlowable()
  }

  override fun getForStartingInput(socket: WorkflowSocket, templateId: String, inputId: String): Flowable<List<WorkflowContact>> {
    val request = ImmutableGetUserForStartingInputRequest.builder()
      .inputId(inputId)
      .templateId(templateId)
      .build()
    return socket.rpc(request.method, request)
      .map { parseWorkflowContactForInput(templateId, inputId, it.asJsonObject.getAsJsonArray("users")).toList() }
      .toFlowable()
  }

  /**
   * The groupId goes into the refId tag, and an empty inputId is passed, so each contact's inputId
   * is overwritten with that value.
   */
  override fun getUsersFromDirectory(socket: WorkflowSocket, groupId: String): Single<List<WorkflowContact>> {
    val request = ImmutableGetUsersFromDirectoryRequest.builder().groupId(groupId).build()
    return socket.rpc(request.method, request)
      .map { parseWorkflowContactForInput(groupId, "", it.asJsonObject.getAsJsonArray("users")).toList() }
      .toSingle()
  }

  /**
   * A null array yields an empty list. A null templateId or inputId leaves the parsed field
   * untouched on every contact.
   */
  private fun parseWorkflowContactForInput(
    templateId: String?,
    inputId: String?,
    userJsonArray: JsonArray?
  ): ArrayList<WorkflowContact> {
    val mWorkflowContacts = Lists.newArrayList<WorkflowContact>()
    if (userJsonArray != null) {
      for (i in 0 until userJsonArray.size()) {
        val item = userJsonArray.get(i).asJsonObject
        // Each element is serialized back to a string and deserialized with a new Gson as a
        // WorkflowContactRoomEntity. Each element must be a JSON object, or asJsonObject throws.
        val userEntity = Gson().fromJson(item.toString(), WorkflowContactRoomEntity::class.java)
        if (inputId != null) userEntity.inputId = inputId
        if (templateId != null) userEntity.refId = templateId
        mWorkflowContacts.add(userEntity)
      }
    }
    return mWorkflowContacts
  }

  /**
   * Does the same per-element parsing as parseWorkflowContactForInput but adds no refId or inputId
   * tags.
   */
  private fun parseWorkflowContact(
    userJsonArray: JsonArray?
  ): ArrayList<WorkflowContactRoomEntity> {
    val mWorkflowContacts = Lists.newArrayList<WorkflowContactRoomEntity>()
    if (userJsonArray != null) {
      for (i in 0 until userJsonArray.size()) {
        val item = userJsonArray.get(i).asJsonObject
        val userEntity = Gson().fromJson(item.toString(), WorkflowContactRoomEntity::class.java)
        mWorkflowContacts.add(userEntity)
      }
    }
    return mWorkflowContacts
  }

  private fun parseWorkflowContactModel(userJsonArray: JsonArray?): List<WorkflowContact> {
    // The TypeToken carries the generic element type so Gson builds a List of WorkflowContact
    // instead of untyped maps.
    val listType = object : TypeToken<List<WorkflowContact>>() {}.type
    val mWorkflowContacts: List<WorkflowContact> =
      WorkflowGson.get().fromJson<List<WorkflowContact>>(userJsonArray.toString(), listType)
    // toList returns a separate read-only copy of the parsed list.
    return mWorkflowContacts.toList()
  }
}
