package com.syvavia.workflow.model.homeview.impl

import android.content.Context

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the home list domain over the home list table and the socket search.
 */
@Module
class CustomHomeViewRoomModule(private val context: Context) {

  @Provides
  fun provideCustomHomeViewDomain(): CustomHomeViewDomain =
    CustomHomeViewDomain(
      CustomHomeViewRoomRepository(
        CustomHomeViewRoomLocalDataStore(WorkflowDatabase.get(context)),
        CustomHomeViewRoomRemoteDataStore()
      )
    )
}
