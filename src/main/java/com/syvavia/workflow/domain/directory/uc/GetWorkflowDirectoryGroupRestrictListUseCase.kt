/*
 * Fetches from the directory repository the directory groups that one input of one template is
 * restricted to, and returns them as a Flowable of group lists; no scheduler is set here.
 */
package com.syvavia.workflow.domain.directory.uc

import com.syvavia.workflow.domain.directory.di.WorkflowDirectoryDomain
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import io.reactivex.Flowable
import javax.inject.Inject

internal class GetWorkflowDirectoryGroupRestrictListUseCase @Inject constructor(
    private val domain: WorkflowDirectoryDomain
) {
    fun execute(templateId: String, inputId: String):
            Flowable<List<WorkflowDirectoryGroup>> {
        return domain.repository.getRestrictGroupForInput(templateId, inputId)
            .map { it }
    }
}
