/*
 * Chooses between the full template factory and a keyword search, both taken from the template
 * domain holder.
 */
package com.syvavia.workflow.domain.template.uc

import androidx.paging.DataSource

import com.syvavia.workflow.domain.template.di.TemplateDomain
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.internal.InternalWorkflowApp

import javax.inject.Inject

/**
 * The stored templates as pages; with a keyword, those whose name contains it.
 */
class GetTemplateListUseCase @Inject constructor(
  private val domain: TemplateDomain
) {

  /**
   * The socket is read from InternalWorkflowApp on each call.
   */
  fun execute(): DataSource.Factory<Int, TemplateModel> =
    domain.repository.getDataSourceFactory(InternalWorkflowApp.socket)

  /**
   * Only an empty keyword falls back to the full list; any other text, including a blank such as "
   * ", goes to the keyword search untrimmed.
   */
  fun execute(keyword: String): DataSource.Factory<Int, TemplateModel> =
    if (keyword.isEmpty()) execute() else domain.repository.getListWithKeyword(keyword)
}
