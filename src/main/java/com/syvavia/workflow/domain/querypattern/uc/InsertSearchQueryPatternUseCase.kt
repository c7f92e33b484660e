/*
 * Inserts one given search query pattern through the domain repository as a Completable.
 */
package com.syvavia.workflow.domain.querypattern.uc

import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

class InsertSearchQueryPatternUseCase @Inject constructor(private val domain: SearchQueryPatternDomain){
    open fun execute(searchQueryPatternModel: SearchQueryPatternModel):Completable{
        // The single empty-string item makes map run insert once per subscription; ignoreElements
        // discards its result, leaving only completion or error.
        return Flowable.just("")
            .map { domain.repository.insert(searchQueryPatternModel) }
            .ignoreElements()
    }
}
