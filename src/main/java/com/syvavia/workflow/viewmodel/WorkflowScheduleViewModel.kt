/*
 * Supplies the schedule screen with a one-shot first page and a stream of paged lists.
 * loadFirstPage sends a request for rows 0 to PAGE_SIZE - 1 over InternalWorkflowApp.socket.
 * getListWorkflowSchedule builds the paged stream and keeps its boundary callback, so that
 * clearPage can reset that callback's currentPage. clearPage has no effect until
 * getListWorkflowSchedule has run.
 */
package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.syvavia.workflow.domain.schedule.uc.GetWorkflowScheduleListUseCase
import com.syvavia.workflow.domain.schedule.uc.LoadWorkflowScheduleListFirstPageUseCase
import com.syvavia.workflow.domain.schedule.uc.LoadWorkflowScheduleListUseCase
import com.syvavia.workflow.extendsions.model.request.ImmutableGetListWorkflowScheduleRequest
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity
import com.syvavia.workflow.util.PagedListFlowables

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The schedule list: the first page replaces the stored schedules, further pages are fetched by
 * WorkflowScheduleBoundaryCallback when the list reaches its end.
 */
class WorkflowScheduleViewModel : ViewModel() {

  /**
   * Replaced on every getListWorkflowSchedule call, so clearPage reaches only the newest list's
   * callback.
   */
  private var boundaryCallback: WorkflowScheduleBoundaryCallback? = null

  /** Starts paging again from the first page. */
  fun clearPage() {
    boundaryCallback?.currentPage = 0
  }

  fun loadFirstPage(useCase: LoadWorkflowScheduleListFirstPageUseCase): Single<List<WorkflowScheduleRoomEntity>> {
    // With PAGE_SIZE 20 this asks for skip 0, limit 20.
    val request = ImmutableGetListWorkflowScheduleRequest.builder()
      .skip(0)
      .limit(PAGE_SIZE)
      .build()
    return useCase.execute(request, InternalWorkflowApp.socket)
  }

  fun getListWorkflowSchedule(
    getUseCase: GetWorkflowScheduleListUseCase,
    loadUseCase: LoadWorkflowScheduleListUseCase
  ): Flowable<PagedList<WorkflowScheduleRoomEntity>> {
    val callback = WorkflowScheduleBoundaryCallback(PAGE_SIZE, loadUseCase)
    boundaryCallback = callback
    // The same PAGE_SIZE feeds both the callback and the paged list.
    return PagedListFlowables.create(getUseCase.execute(), PAGE_SIZE, callback)
  }

  companion object {
    const val PAGE_SIZE = 20
  }
}
