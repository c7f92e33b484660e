/*
 * Turns gateway RPC replies into stage detail entities, for a current stage and for a history
 * stage. Both methods send the request over the given socket under the request's method name and
 * run the same mapping on the reply's "stageDetail" object.
 */
package com.syvavia.workflow.model.history.impl

import com.syvavia.workflow.extendsions.model.request.GetHistoryStageDetailRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.history.api.StageHistoryDetailRemoteDataStore
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.gson.JsonElement
import dagger.Module

import io.reactivex.Single

@Module
class StageHistoryDetailRoomRemoteDataStore : StageHistoryDetailRemoteDataStore<StageHistoryDetailRoomEntity> {
	override fun getStageDetailById(request: GetStageDetailRequest, socket: WorkflowSocket): Single<StageHistoryDetailRoomEntity> {
        return socket.rpc(request.method, request)
            .map { json: JsonElement ->
                val data = json.asJsonObject?.getAsJsonObject("stageDetail")
                if (data != null) {
	                // Moves the key to "_id" before parsing, so {"id":"s7"} becomes {"_id":"s7"};
	                // a missing id gives an empty "_id".
	                data.addProperty("_id", data.get("id")?.asString ?: "")
	                data.remove("id")
	                return@map WorkflowGson.get().fromJson(data.toString(), StageHistoryDetailRoomEntity::class.java)
                }
                // A reply without a "stageDetail" object gives an empty entity rather than an
                // error.
                StageHistoryDetailRoomEntity()
            }.toSingle()
    }

	/**
	 * Same mapping as above; only the request type differs.
	 */
	override fun getStageHistoryDetailById(request: GetHistoryStageDetailRequest, socket: WorkflowSocket):
			Single<StageHistoryDetailRoomEntity> {
		return socket.rpc(request.method, request)
			.map { json: JsonElement ->
				val data = json.asJsonObject?.getAsJsonObject("stageDetail")
				if (data != null) {
					data.addProperty("_id", data.get("id")?.asString ?: "")
					data.remove("id")
					return@map WorkflowGson.get().fromJson(data.toString(), StageHistoryDetailRoomEntity::class.java)
				}
				StageHistoryDetailRoomEntity()
			}.toSingle()
	}
}
