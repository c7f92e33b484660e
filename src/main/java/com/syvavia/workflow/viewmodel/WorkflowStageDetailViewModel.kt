package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.workflow.domain.history.uc.GetStageHistoryDetailUseCase
import com.syvavia.workflow.domain.history.uc.LoadStageHistoryDetailUseCase
import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel
import com.syvavia.workflow.internal.InternalWorkflowApp

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The detail of one workflow stage: loaded from the server (and stored), or read from the store.
 */
class WorkflowStageDetailViewModel : ViewModel() {

  /** The current stage of the workflow. */
  fun loadStageDetail(workflowId: String, stageId: String, useCase: LoadStageHistoryDetailUseCase): Single<StageDetailModel> =
    useCase.executeStage(workflowId, stageId, InternalWorkflowApp.socket)

  /** A finished stage of the workflow's history. */
  fun loadHistoryStageDetail(workflowId: String, stageId: String, useCase: LoadStageHistoryDetailUseCase): Single<StageDetailModel> =
    useCase.executeHistory(workflowId, stageId, InternalWorkflowApp.socket)

  /** The stored detail, now and after each change. */
  fun getStageDetail(stageId: String, useCase: GetStageHistoryDetailUseCase): Flowable<StageDetailModel> =
    useCase.execute(stageId, InternalWorkflowApp.socket)
}
