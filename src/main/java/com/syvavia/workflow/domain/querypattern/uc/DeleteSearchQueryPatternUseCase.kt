/*
 * Needs both the query pattern and the home view domain holders, because the view and its rows are
 * removed through two repositories that are given the same id.
 */
package com.syvavia.workflow.domain.querypattern.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Deletes a custom view together with its stored home list rows.
 */
class DeleteSearchQueryPatternUseCase @Inject constructor(
  private val domain: SearchQueryPatternDomain,
  private val customHomeViewDomain: CustomHomeViewDomain
) {

  /**
   * fromAction defers both deletes until subscription; if the first delete throws, the second is
   * skipped and the Completable ends with that error.
   */
  fun execute(id: String): Completable = Completable.fromAction {
    domain.repository.deleteById(id)
    customHomeViewDomain.repository.deleteById(id)
  }
}
