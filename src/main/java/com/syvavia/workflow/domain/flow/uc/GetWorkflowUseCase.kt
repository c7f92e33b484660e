/*
 * Streams one workflow model, looked up by id over a workflow socket, from the workflow domain's
 * repository.
 */
package com.syvavia.workflow.domain.flow.uc

import com.syvavia.workflow.domain.flow.di.WorkflowDomain
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import io.reactivex.Flowable
import javax.inject.Inject

internal class GetWorkflowUseCase @Inject constructor(
    private val domain: WorkflowDomain
) {
    fun execute(id: String, socket: WorkflowSocket): Flowable<WorkflowModel> {
        // retry(3) resubscribes after each error up to three times, so the load is tried at most
        // four times before an error reaches the subscriber.
        return domain.repository.getById(id, socket)
            .retry(3)
    }
}
