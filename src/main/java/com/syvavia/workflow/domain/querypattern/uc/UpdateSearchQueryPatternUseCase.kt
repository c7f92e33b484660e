/*
 * Replaces a stored search query pattern with the given model through the domain repository, as a
 * Completable.
 */
package com.syvavia.workflow.domain.querypattern.uc

import com.syvavia.workflow.domain.querypattern.di.SearchQueryPatternDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import io.reactivex.Completable
import io.reactivex.Flowable
import javax.inject.Inject

class UpdateSearchQueryPatternUseCase @Inject constructor(private val domain: SearchQueryPatternDomain){
    fun execute(entity : SearchQueryPatternModel):Completable{
        // One dummy item runs replace once per subscription; ignoreElements drops its return
        // value.
        return Flowable.just("")
            .map {  domain.repository.replace(entity) }
            .ignoreElements()
    }
}
