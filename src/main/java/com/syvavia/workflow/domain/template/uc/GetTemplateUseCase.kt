/*
 * Fetches a template by id for a socket: each call triggers a repository load and returns the
 * repository's getById stream.
 */
package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import io.reactivex.Flowable
import javax.inject.Inject

class GetTemplateUseCase @Inject constructor(private val domain: TemplateDomain) {
    open fun execute(templateId: String, socket: WorkflowSocket): Flowable<TemplateModel> {
        // Fire-and-forget refresh; the returned stream delivers the stored template
        domain.repository
            .loadById(templateId,socket)
            .subscribe(
                {},
                BaseErrorConsumer()
            )

        // Load errors stop at BaseErrorConsumer, so this Flowable reports only getById's items and
        // errors; the load's Disposable is dropped.
        return domain.repository
            .getById(templateId,socket)
    }
}
