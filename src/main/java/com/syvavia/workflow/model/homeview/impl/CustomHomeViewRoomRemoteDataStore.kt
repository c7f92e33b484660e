/*
 * Loads the workflow list for a custom home view from the gateway. The search request goes over
 * the socket under its method name. Each element of the reply's "workflows" array gets fields that
 * the reply keeps outside it, and is then parsed with the shared Gson instance.
 */
package com.syvavia.workflow.model.homeview.impl

import com.syvavia.workflow.extendsions.model.request.SearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.homeview.api.CustomHomeViewRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.common.collect.Lists
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import dagger.Module

import io.reactivex.Flowable

@Module
class CustomHomeViewRoomRemoteDataStore : CustomHomeViewRemoteDataStore<CustomHomeViewRoomEntity> {
	override fun getCustomHomeViewById(socket: WorkflowSocket, id: String): Flowable<CustomHomeViewRoomEntity> {
		TODO("not implemented")
	}

	override fun getCustomHomeViewList(searchQueryPatternId: String, searchWorkflowRequest: SearchWorkflowRequest, socket: WorkflowSocket): Flowable<List<CustomHomeViewRoomEntity>> {
        return socket.rpc(searchWorkflowRequest.method, searchWorkflowRequest)
            .map { json: JsonElement ->
                val data = json.asJsonObject.getAsJsonArray("workflows")
                // Read once per reply and copied into every entity, since it describes the whole
                // search rather than one workflow.
                val totalMatching = json.asJsonObject.getAsJsonPrimitive("totalMatching")

                val list = Lists.newArrayList<CustomHomeViewRoomEntity>()
                // A reply without "workflows" yields an empty list.
                if (data != null) {
                    var jsonArray = data
                    for (i in 0 until jsonArray.size()) {
                        val jsonObject = jsonArray[i].asJsonObject
						// Adds "workflowId" as a copy of "_id", which stays in place, plus the
						// pattern id passed in by the caller.
						jsonObject.add("workflowId", jsonObject["_id"])
						jsonObject.add("searchQueryPatternId", JsonPrimitive(searchQueryPatternId))
						jsonObject.add("totalMatching", totalMatching)
						list.add(WorkflowGson.get().fromJson(jsonObject.toString(), CustomHomeViewRoomEntity::class.java))
                    }
                }
	            list.toList()
            }.toFlowable()
    }
}
