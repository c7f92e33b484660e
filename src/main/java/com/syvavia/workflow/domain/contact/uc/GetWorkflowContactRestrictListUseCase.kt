/*
 * Fetches from the contact repository the workflow contacts that one input of one template is
 * restricted to, and returns them as a Flowable of contact lists.
 */
package com.syvavia.workflow.domain.contact.uc

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomain
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import io.reactivex.Flowable
import javax.inject.Inject

internal class GetWorkflowContactRestrictListUseCase @Inject constructor(
    private val domain: WorkflowContactDomain
) {
    fun execute(templateId: String, inputId: String):
            Flowable<List<WorkflowContact>> {
        return domain.repository.getForRestrictUserInput(templateId, inputId).map { it }
    }
}
