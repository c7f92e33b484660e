/*
 * Repository contract over test entities: insert one, fetch one by id, and fetch the whole list.
 */
package com.syvavia.workflow.model.test.api

import io.reactivex.Flowable

interface TestRepository<T : TestEntity> {

  fun insertData(t: T): Flowable<T>

  fun getById(id: String): Flowable<T>

  fun getTestList(): Flowable<List<T>>
}
