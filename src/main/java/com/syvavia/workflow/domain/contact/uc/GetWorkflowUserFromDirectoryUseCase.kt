/*
 * Fetches from the contact repository the workflow contacts in one directory group and returns
 * them as a Flowable of lists; no scheduler is set here.
 */
package com.syvavia.workflow.domain.contact.uc

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomain
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import io.reactivex.Flowable
import javax.inject.Inject

internal class GetWorkflowUserFromDirectoryUseCase @Inject constructor(
    private val domain: WorkflowContactDomain
) {
    fun execute(groupId: String):
            Flowable<List<WorkflowContact>> {
        return domain.repository.getUsersFromDirectory(groupId).map { it }
    }
}
