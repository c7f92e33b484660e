package com.syvavia.workflow.domain.homeview.uc

import androidx.paging.DataSource

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel

import javax.inject.Inject

/**
 * The stored home list rows of a custom view as pages, filtered by the home status spinner.
 */
class GetHomeViewUseCase @Inject constructor(
  private val domain: CustomHomeViewDomain
) {

  /**
   * ALL and UNKNOWN list every row of the view; AWAITING the rows awaiting the user; a server
   * status the rows with that status.
   */
  fun execute(searchQueryPatternId: String, status: WorkflowStatus): DataSource.Factory<Int, CustomWorkflowHomeViewModel>? =
    when (status) {
      WorkflowStatus.ALL, WorkflowStatus.UNKNOWN -> domain.repository.getListById(searchQueryPatternId)
      WorkflowStatus.AWAITING -> domain.repository.getAwaitingList(searchQueryPatternId)
      else -> domain.repository.getListById(searchQueryPatternId, status.apiKey)
    }
}
