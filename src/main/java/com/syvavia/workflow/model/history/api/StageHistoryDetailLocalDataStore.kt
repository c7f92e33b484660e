package com.syvavia.workflow.model.history.api

import com.syvavia.workflow.extendsions.model.entity.stage.StageDetailModel

import io.reactivex.Flowable

/**
 * Local store of stage details, by stage id.
 */
interface StageHistoryDetailLocalDataStore<T : StageDetailModel> {

  fun getStageHistoryDetailById(id: String): Flowable<T>

  fun insertStageHistoryDetail(entity: StageDetailModel)
}
