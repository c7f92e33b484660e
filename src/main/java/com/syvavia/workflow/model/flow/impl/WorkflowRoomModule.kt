package com.syvavia.workflow.model.flow.impl

import android.content.Context

import com.syvavia.workflow.domain.flow.di.WorkflowDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the workflow domain over the workflow table and the socket calls.
 */
@Module
class WorkflowRoomModule(private val context: Context) {

  @Provides
  fun provideWorkflowDomain(): WorkflowDomain =
    WorkflowDomain(
      WorkflowRoomRepository(
        WorkflowRoomLocalDataStore(WorkflowDatabase.get(context)),
        WorkflowRoomRemoteDataStore()
      )
    )
}
