/*
 * Remote source contract: one argumentless fetch that returns a Flowable of entities.
 */
package com.syvavia.workflow.model.test.api

import io.reactivex.Flowable

interface TestRemoteDataStore<T : TestEntity> {

  fun getById(): Flowable<T>
}
