/*
 * Hands the request and the socket to the schedule repository and adds no logic of its own.
 */
package com.syvavia.workflow.domain.schedule.uc

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Deletes a schedule on the server, then from the store.
 */
class DeleteWorkflowScheduleByIdUseCase @Inject constructor(
  private val domain: WorkflowScheduleDomain
) {

  /**
   * The Completable comes back unchanged, so its threading and its error handling are those of the
   * repository.
   */
  fun execute(request: DeleteWorkflowScheduleRequest, socket: WorkflowSocket): Completable =
    domain.repository.deleteById(request, socket)
}
