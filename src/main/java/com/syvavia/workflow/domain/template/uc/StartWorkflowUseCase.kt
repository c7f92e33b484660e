/*
 * Starts a workflow through the template repository and saves its result with the custom home view
 * repository, reporting only completion or failure.
 */
package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.request.StartWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import io.reactivex.Completable
import javax.inject.Inject

class StartWorkflowUseCase @Inject constructor(
    private val templateDomain: TemplateDomain,
    private val customHomeViewDomain: CustomHomeViewDomain
) {

    open fun execute(
        socket: WorkflowSocket,
        startWorkflowRequest: StartWorkflowRequest,
        creatorId: String
    ): Completable {
        // The insert runs only on the value startWorkflow emits; an error from startWorkflow skips
        // the insert, and an error from either step fails the Completable.
        return templateDomain.repository
            .startWorkflow(socket, startWorkflowRequest, creatorId)
            .map{ customHomeViewDomain.repository.insert(it) }
            .ignoreElement()
    }
}
