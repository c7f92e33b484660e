/*
 * Declares the stage detail repository over StageDetailModel; both loaders take a request plus the
 * socket and emit one StageDetailModel through a Single.
 */
package com.syvavia.workflow.model.history.api

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.model.request.GetHistoryStageDetailRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository

import io.reactivex.Single

/**
 * Stage details: load* fetch from the server and store, getById reads the store.
 */
interface StageHistoryDetailRepository : BaseRepository<StageDetailModel> {

  fun loadStageDetail(request: GetStageDetailRequest, socket: WorkflowSocket): Single<StageDetailModel>

  /**
   * Same shape as loadStageDetail, but takes the history request used for finished stages.
   */
  fun loadStageHistoryDetail(request: GetHistoryStageDetailRequest, socket: WorkflowSocket): Single<StageDetailModel>
}
