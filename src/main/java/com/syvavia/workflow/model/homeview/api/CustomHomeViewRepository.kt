/*
 * Declares the home list repository: paged local reads by view id, and socket loaders that take
 * the view id, a SearchWorkflowRequest and the socket.
 */
package com.syvavia.workflow.model.homeview.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel
import com.syvavia.workflow.extendsions.model.request.SearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.repository.BaseRepository
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The rows of the workflow home list per custom view.
 */
interface CustomHomeViewRepository : BaseRepository<CustomWorkflowHomeViewModel> {

  /**
   * The factory is nullable, so callers must handle null before handing it to paging. This
   * overload also filters by status.
   */
  fun getListById(id: String, status: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>?

  fun getListById(id: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>?

  fun getAwaitingList(id: String): DataSource.Factory<Int, CustomWorkflowHomeViewModel>?

  fun deleteById(id: String)

  /** Fetches the first page, replaces the view's stored rows with it and emits it. */
  fun loadFirstPage(
    searchQueryPatternId: String,
    searchWorkflowRequest: SearchWorkflowRequest,
    socket: WorkflowSocket
  ): Flowable<List<CustomHomeViewRoomEntity>>

  fun loadCustomHomeView(
    searchQueryPatternId: String,
    searchWorkflowRequest: SearchWorkflowRequest,
    socket: WorkflowSocket
  ): Flowable<List<CustomHomeViewRoomEntity>>

  /**
   * Returns no rows, only completion or failure, so its results can be seen only through the local
   * reads.
   */
  fun loadSearchCustomHomeView(
    searchQueryPatternId: String,
    searchWorkflowRequest: SearchWorkflowRequest,
    socket: WorkflowSocket
  ): Completable
}
