/*
 * Seeds the search query pattern store with three fixed patterns through one repository insert
 * call.
 */
package com.syvavia.workflow.domain.querypattern.uc

import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import io.reactivex.Completable
import javax.inject.Inject

class InsertDefaultSearchQueryPatternUseCase @Inject constructor(private val domain: SearchQueryPatternDomain) {
    open fun execute(): Completable {
        // fromAction runs the insert only on subscription, once per subscriber, and turns a thrown
        // exception into onError.
        return Completable.fromAction {
            val listSearchQueryPattern = listOf(
                SearchQueryPatternModel.MAIN_VIEW,
                SearchQueryPatternModel.ADD_BUTTON,
                SearchQueryPatternModel.SEARCH
            )
            domain.repository.insert(listSearchQueryPattern)
        }
    }
}
