/*
 * Local store contract for test entities: lookups by id or name, insert, update and delete.
 */
package com.syvavia.workflow.model.test.api

import io.reactivex.Flowable

interface TestLocalDataStore<T : TestEntity> {

  fun getLocalById(id: String): Flowable<T>

  fun insertTest(T: T): Flowable<T>

  fun updateTest(T: T)

  fun deleteTest(id: String)

  fun getTestByName(name: String): Flowable<T>
}
