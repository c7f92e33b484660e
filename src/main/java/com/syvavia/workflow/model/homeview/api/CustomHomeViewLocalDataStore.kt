package com.syvavia.workflow.model.homeview.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel

/**
 * Local store of the home list rows, kept per custom view (searchQueryPatternId).
 */
interface CustomHomeViewLocalDataStore<T : CustomWorkflowHomeViewModel> {

  fun getCustomHomeViewList(): DataSource.Factory<Int, T>

  fun getCustomHomeViewListBySearchQueryPatternId(searchQueryPatternId: String): DataSource.Factory<Int, T>

  fun getCustomHomeViewListBySearchQueryPatternId(searchQueryPatternId: String, status: String): DataSource.Factory<Int, T>

  /** The rows of the view that await the current user's response (awaiting) or do not. */
  fun getCustomHomeViewListBySearchQueryPatternId(searchQueryPatternId: String, awaiting: Boolean): DataSource.Factory<Int, T>

  fun insertCustomHomeView(entity: T)

  fun insertCustomHomeView(entities: Array<out T>)

  /** Replaces the rows stored for the view with entities. */
  fun deleteAndInsert(searchQueryPatternId: String, entities: Array<out T>)

  fun deleteBySearchQueryPatternId(searchQueryPatternId: String)
}
