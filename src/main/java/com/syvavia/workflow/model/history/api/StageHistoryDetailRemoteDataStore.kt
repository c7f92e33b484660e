package com.syvavia.workflow.model.history.api

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.model.request.GetHistoryStageDetailRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Single

/**
 * Server calls for the detail of a current stage and of a finished one.
 */
interface StageHistoryDetailRemoteDataStore<T : StageDetailModel> {

  fun getStageDetailById(request: GetStageDetailRequest, socket: WorkflowSocket): Single<T>

  fun getStageHistoryDetailById(request: GetHistoryStageDetailRequest, socket: WorkflowSocket): Single<T>
}
