package com.syvavia.workflow.model.template.api

import androidx.paging.DataSource

import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel

import io.reactivex.Flowable

/**
 * Local store of the templates the user may start, in server order.
 */
interface TemplateLocalDataStore<T : TemplateModel> {

  fun getTemplateById(id: String): Flowable<T>

  fun getTemplateList(): DataSource.Factory<Int, T>

  /** Templates whose name matches the SQL LIKE pattern (e.g. "%leave%"). */
  fun searchTemplateListWithKeyword(pattern: String): DataSource.Factory<Int, T>

  fun insertTemplate(entity: T)

  fun insertTemplate(entities: Array<out T?>)

  fun updateTemplate(entity: T)

  fun delete()

  /** Replaces every stored template with entities. */
  fun deleteAndInsert(entities: Array<out T?>)
}
