/*
 * Forwards to the repository held by StageHistoryDetailDomain and adds no logic of its own.
 */
package com.syvavia.workflow.domain.history.uc

import com.syvavia.workflow.domain.history.di.StageHistoryDetailDomain
import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * The stored detail of a stage, now and after each change.
 */
class GetStageHistoryDetailUseCase @Inject constructor(
  private val domain: StageHistoryDetailDomain
) {

  /**
   * Passes the stage id and the caller's socket to the repository and returns its stream as is; no
   * scheduler is set here.
   */
  fun execute(stageId: String, socket: WorkflowSocket): Flowable<StageDetailModel> =
    domain.repository.getById(stageId, socket)
}
