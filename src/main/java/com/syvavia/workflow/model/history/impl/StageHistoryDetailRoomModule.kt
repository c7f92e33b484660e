package com.syvavia.workflow.model.history.impl

import android.content.Context

import com.syvavia.workflow.domain.history.di.StageHistoryDetailDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the stage detail domain over the stage detail table and the socket calls.
 */
@Module
class StageHistoryDetailRoomModule(private val context: Context) {

  @Provides
  fun provideStageHistoryDetailDomain(): StageHistoryDetailDomain =
    StageHistoryDetailDomain(
      StageHistoryDetailRoomRepository(
        StageHistoryDetailRoomLocalDataStore(WorkflowDatabase.get(context)),
        StageHistoryDetailRoomRemoteDataStore()
      )
    )
}
