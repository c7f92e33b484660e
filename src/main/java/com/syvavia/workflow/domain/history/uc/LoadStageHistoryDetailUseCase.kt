package com.syvavia.workflow.domain.history.uc

import com.syvavia.workflow.domain.history.di.StageHistoryDetailDomain
import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.model.request.GetHistoryStageDetailRequest
import com.syvavia.workflow.extendsions.model.request.GetStageDetailRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Single

import javax.inject.Inject

/**
 * Fetches a stage's detail from the server (and stores it): the current stage of a workflow, or a
 * finished one from its history.
 */
class LoadStageHistoryDetailUseCase @Inject constructor(
  private val domain: StageHistoryDetailDomain
) {

  fun executeStage(workflowId: String, stageId: String, socket: WorkflowSocket): Single<StageDetailModel> =
    domain.repository.loadStageDetail(GetStageDetailRequest(workflowId, stageId), socket)

  fun executeHistory(workflowId: String, stageId: String, socket: WorkflowSocket): Single<StageDetailModel> =
    domain.repository.loadStageHistoryDetail(GetHistoryStageDetailRequest(workflowId, stageId), socket)
}
