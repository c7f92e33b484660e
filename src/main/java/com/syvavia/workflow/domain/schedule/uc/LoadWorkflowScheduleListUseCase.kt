/*
 * Forwards a later-page request to the schedule repository; note that the repository call takes
 * the socket first.
 */
package com.syvavia.workflow.domain.schedule.uc

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.extendsions.model.request.GetListWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Fetches a further page of schedules into the store.
 */
class LoadWorkflowScheduleListUseCase @Inject constructor(
  private val domain: WorkflowScheduleDomain
) {

  /**
   * Emits only completion or an error, never rows; no scheduler is set here, so the thread is left
   * to the repository or the caller.
   */
  fun execute(request: GetListWorkflowScheduleRequest, socket: WorkflowSocket): Completable =
    domain.repository.loadList(socket, request)
}
