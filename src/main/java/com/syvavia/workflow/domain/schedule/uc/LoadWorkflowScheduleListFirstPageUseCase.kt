/*
 * Pairs with LoadWorkflowScheduleListUseCase, which handles later pages and emits no rows; both
 * take the same request type and a socket.
 */
package com.syvavia.workflow.domain.schedule.uc

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Fetches the first page of schedules, replacing the stored ones, and emits it.
 */
class LoadWorkflowScheduleListFirstPageUseCase @Inject constructor(
  private val domain: WorkflowScheduleDomain
) {

  /**
   * subscribeOn moves the subscription, and with it the repository work, onto the RxJava io
   * scheduler, so a subscriber on the main thread is not blocked; callers that touch views must
   * add observeOn.
   */
  fun execute(request: GetListWorkflowScheduleRequest, socket: WorkflowSocket): Single<List<WorkflowScheduleRoomEntity>> =
    domain.repository.loadFirstpage(socket, request)
      .subscribeOn(Schedulers.io())
}
