/*
 * Forwards a later-page request to the template repository with the same arguments as the
 * first-page use case.
 */
package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * Fetches a further page of templates into the store and emits it.
 */
class LoadTemplateListUseCase @Inject constructor(
  private val domain: TemplateDomain
) {

  /**
   * Unlike LoadFirstPageTemplateListUseCase, no scheduler is set here, so the thread is left to
   * the repository or the caller.
   */
  fun execute(request: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List<TemplateModel>> =
    domain.repository.loadTemplateList(request, socket)
}
