/*
 * Runs the first-page fetch off the calling thread; later pages go through
 * LoadTemplateListUseCase, which takes the same arguments and emits the same list type.
 */
package com.syvavia.workflow.domain.template.uc

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Fetches the first page of templates, replacing the stored ones, and emits it.
 */
class LoadFirstPageTemplateListUseCase @Inject constructor(
  private val domain: TemplateDomain
) {

  /**
   * subscribeOn puts the repository work on the RxJava io scheduler, and emissions may arrive
   * there too, so callers must add observeOn before they touch views.
   */
  fun execute(request: GetListTemplateInfoRequest, socket: WorkflowSocket): Flowable<List<TemplateModel>> =
    domain.repository.loadTemplateListFirstPage(request, socket)
      .subscribeOn(Schedulers.io())
}
