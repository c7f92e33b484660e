/*
 * Wires the saved search domain for Dagger from the Room repository, the local store and the
 * remote store.
 */
package com.syvavia.workflow.model.querypattern.impl

import android.content.Context

import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain
import com.syvavia.workflow.model.db.WorkflowDatabase

import dagger.Module
import dagger.Provides

/**
 * Provides the saved search domain over the saved search table.
 */
@Module
class SearchQueryPatternRoomModule(private val context: Context) {

  /**
   * The provider is unscoped, so Dagger calls it for every injection and each one gets a fresh
   * domain, repository and stores.
   */
  @Provides
  fun provideSearchQueryPatternDomain(): SearchQueryPatternDomain =
    SearchQueryPatternDomain(
      SearchQueryPatternRoomRepository(
        SearchQueryPatternRoomLocalDataStore(WorkflowDatabase.get(context)),
        SearchQueryPatternRoomRemoteDataStore()
      )
    )
}
