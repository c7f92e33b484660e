/*
 * Chains the update with a reload of the same schedule, keyed by request.settingId.
 */
package com.syvavia.workflow.domain.schedule.uc

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Changes a schedule on the server and then reloads it into the store.
 */
class UpdateWorkflowScheduleUseCase @Inject constructor(
  private val domain: WorkflowScheduleDomain
) {

  /**
   * andThen subscribes to the reload only after the update completes, so a failed update skips it;
   * loadById itself is called while the chain is built, before the update starts.
   */
  fun execute(request: UpdateWorkflowScheduleRequest, socket: WorkflowSocket): Completable =
    domain.repository.updateWorkflowSchedule(socket, request)
      .andThen(domain.repository.loadById(request.settingId, socket))
}
