package com.syvavia.workflow.model.contact.impl

import android.content.Context

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the contact domain over the local contact table and the socket calls.
 */
@Module
class WorkflowContactRoomModule(private val context: Context) {

  @Provides
  fun provideWorkflowContactDomain(): WorkflowContactDomain =
    WorkflowContactDomain(
      WorkflowContactRoomRepository(
        WorkflowContactRoomLocalDataStore(WorkflowDatabase.get(context)),
        WorkflowContactRoomRemoteDataStore()
      )
    )
}
