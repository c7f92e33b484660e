/*
 * Fetches further schedule pages from the server as a paged schedule list scrolls. The paging
 * library calls onItemAtEndLoaded when the last loaded item is reached, and the callback then
 * moves its page counter forward and requests the next slice. The front and empty-list callbacks
 * do nothing.
 */
package com.syvavia.workflow.viewmodel

import androidx.paging.PagedList

import com.syvavia.workflow.domain.schedule.uc.LoadWorkflowScheduleListUseCase
import com.syvavia.workflow.extendsions.model.request.ImmutableGetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.schedulers.Schedulers

class WorkflowScheduleBoundaryCallback(
    private val pageSize: Int,
    private val loadWorkflowScheduleListUseCase: LoadWorkflowScheduleListUseCase,
) : PagedList.BoundaryCallback<WorkflowScheduleRoomEntity>() {

    /**
     * Counts pages and is incremented before each load. With pageSize 20, the first end-of-list
     * call requests skip 20, limit 20, and the next requests skip 40.
     */
    var currentPage = 0

    override fun onZeroItemsLoaded() {
    }

    override fun onItemAtFrontLoaded(itemAtFront: WorkflowScheduleRoomEntity) {
    }

    override fun onItemAtEndLoaded(itemAtEnd: WorkflowScheduleRoomEntity) {
        currentPage++
        load()
    }

    /**
     * Subscribes on the io scheduler and discards each successful result. Errors go to
     * BaseErrorConsumer, and the returned Disposable is not kept.
     */
    private fun load() {
        val request = ImmutableGetListWorkflowScheduleRequest.builder()
            .skip(currentPage * pageSize)
            .limit(pageSize)
            .build()

        loadWorkflowScheduleListUseCase.execute(request, InternalWorkflowApp.socket)
            .subscribeOn(Schedulers.io())
            .subscribe({}, BaseErrorConsumer())
    }
}
