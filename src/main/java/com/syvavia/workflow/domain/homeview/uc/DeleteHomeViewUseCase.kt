package com.syvavia.workflow.domain.homeview.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain

import javax.inject.Inject

/**
 * Drops the stored home list rows of a custom view (e.g. after its filters changed), in the
 * background.
 */
class DeleteHomeViewUseCase @Inject constructor(
  private val domain: CustomHomeViewDomain
) {

  fun execute(searchQueryPatternId: String) {
    domain.repository.deleteById(searchQueryPatternId)
  }
}
