package com.syvavia.workflow.model.querypattern.api

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel

import io.reactivex.Flowable

/**
 * Saved searches live on the device only; this side has no server calls of its own.
 */
interface SearchQueryPatternRemoteDataStore<T : SearchQueryPatternModel> {

  fun getSearchList(): Flowable<T>

  fun getSearchById(): Flowable<T>
}
