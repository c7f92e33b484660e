/*
 * Declares the saved search repository over SearchQueryPatternModel, adding title lookup and
 * deletion by id to BaseRepository.
 */
package com.syvavia.workflow.model.querypattern.api

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.repository.BaseRepository

import io.reactivex.Flowable

/**
 * Saved searches (custom views) of the workflow home.
 */
interface SearchQueryPatternRepository : BaseRepository<SearchQueryPatternModel> {

  fun getSearchByTitle(title: String): Flowable<List<SearchQueryPatternModel>>

  fun deleteById(id: String)
}
