/*
 * Holds the injected workflow domain and exposes an execute method typed to return a Flowable of
 * workflow models.
 */
package com.syvavia.workflow.domain.flow.uc

import com.syvavia.workflow.domain.flow.di.WorkflowDomain
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import io.reactivex.Flowable
import javax.inject.Inject

internal class UpdateWorkflowUseCase @Inject constructor(
    private val domain: WorkflowDomain
) {
    fun execute(): Flowable<WorkflowModel> {
        TODO("not implemented")
    }
}
