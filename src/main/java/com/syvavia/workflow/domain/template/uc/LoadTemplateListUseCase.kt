package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Fetches a further page of templates into the store.
 */
class LoadTemplateListUseCase @Inject constructor(
  private val domain: TemplateDomain
) {

  fun execute(request: GetListTemplateInfoRequest, socket: WorkflowSocket): Completable =
    domain.repository.loadTemplateList(request, socket)
}
