package com.syvavia.workflow.model.history.impl

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.model.request.GetHistoryStageDetailRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.history.api.StageHistoryDetailLocalDataStore
import com.syvavia.workflow.model.history.api.StageHistoryDetailRemoteDataStore
import com.syvavia.workflow.model.history.api.StageHistoryDetailRepository

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import org.modelmapper.ModelMapper

class StageHistoryDetailRoomRepository constructor(
	val local: StageHistoryDetailLocalDataStore<StageHistoryDetailRoomEntity>,
	val remote: StageHistoryDetailRemoteDataStore<StageHistoryDetailRoomEntity>
) : StageHistoryDetailRepository {

	/**
	 * Get Stage Detail from network (put to DB when Success)
	 * @param request request send to gateway in input json
	 * @param socket webSocket connection for call rpc to gateway
	 * @return stage detail model
	 */
	override fun loadStageDetail(request: GetStageDetailRequest, socket: WorkflowSocket): Single<StageDetailModel> {
		return remote.getStageDetailById(request, socket).map {
			val result = it as StageDetailModel
			// The save runs in the background and is not awaited, so the model is returned before
			// it is stored.
			insert(result)
			result
		}
	}

	/**
	 * Get Stage History Detail from network (put to DB when Success)
	 * @param request request send to gateway in input json
	 * @param socket webSocket connection for call rpc to gateway
	 * @return stage detail model
	 */
	override fun loadStageHistoryDetail(request: GetHistoryStageDetailRequest,
	                                    socket: WorkflowSocket): Single<StageDetailModel> {
		// Stores the fetched detail in the background, then hands the same object on.
		return remote.getStageHistoryDetailById(request, socket).map {
			insert(it as StageDetailModel)
			it as? StageDetailModel ?: StageDetailModel()
		}
	}

	override fun getList(socket: WorkflowSocket): Flowable<List<StageDetailModel>> {
		TODO("not implemented")
	}

	override fun getById(id: String, socket: WorkflowSocket): Flowable<StageDetailModel> {
		// Reads from the local store only; the socket plays no part here.
		return local.getStageHistoryDetailById(id).map { stageDetailRoomEntity ->
			stageDetailRoomEntity as StageDetailModel
		}
	}

	override fun getDataSourceFactory(socket: WorkflowSocket): DataSource.Factory<Int, StageDetailModel> {
		TODO("not implemented")
	}

	override fun transform(jsonObject: JSONObject): Flowable<StageDetailModel> {
		TODO("not implemented")
	}

	override fun merge(entity: StageDetailModel, json: JSONObject): Flowable<StageDetailModel> {
		TODO("not implemented")
	}

	override fun insert(entity: StageDetailModel) {
		// The empty string only starts a single emission so that the save runs on the io
		// scheduler. Nothing waits for it or gets its result.
		Flowable.just("").map {
			// ModelMapper copies the model into a new StageHistoryDetailRoomEntity, so the stored
			// row is a separate object from the one the caller holds.
			local.insertStageHistoryDetail(ModelMapper().map(entity, StageHistoryDetailRoomEntity::class.java) as StageDetailModel)
		}.subscribeOn(Schedulers.io()).ignoreElements().subscribe({}, { it.printStackTrace() })
	}

	override fun insert(entities: List<StageDetailModel>) {
		TODO("not implemented")
	}

	override fun replace(entity: StageDetailModel) {
		TODO("not implemented")
	}

	override fun replace(entities: List<StageDetailModel>) {
		TODO("not implemented")
	}

}
