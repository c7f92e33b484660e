package com.syvavia.workflow.domain.querypattern.uc

import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.internal.InternalWorkflowApp

import io.reactivex.Flowable

import javax.inject.Inject

/**
 * Reads the saved custom views, now and after each change.
 */
class GetSearchQueryPatternUseCase @Inject constructor(
  private val domain: SearchQueryPatternDomain
) {

  /** Every saved view, main view first and the "+" entry last. */
  fun execute(socket: WorkflowSocket = InternalWorkflowApp.socket): Flowable<List<SearchQueryPatternModel>> =
    domain.repository.getList(socket)

  fun executeById(id: String, socket: WorkflowSocket = InternalWorkflowApp.socket): Flowable<SearchQueryPatternModel> =
    domain.repository.getById(id, socket)

  /** The views with exactly this title. */
  fun executeByTitle(title: String): Flowable<List<SearchQueryPatternModel>> =
    domain.repository.getSearchByTitle(title)
}
