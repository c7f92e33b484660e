package com.syvavia.workflow.model.querypattern.api

import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel

import io.reactivex.Flowable

/**
 * Local store of the saved searches (custom views).
 */
interface SearchQueryPatternLocalDataStore<T : SearchQueryPatternModel> {

  fun getSearchList(): Flowable<List<T>>

  fun getSearchById(id: String): Flowable<T>

  fun getSearchByTitle(title: String): Flowable<List<T>>

  fun insertSearch(vararg entities: T)

  fun updateSearch(entity: T)

  /** Sets the selected flag of every stored pattern. */
  fun updateSelectedField(selected: Boolean)

  fun deleteById(id: String)
}
