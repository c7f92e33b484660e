/*
 * Fixes the local store contract to TestRoomEntity; id lookup, insert and name search return
 * Flowable streams, while update and delete return nothing.
 */
package com.syvavia.workflow.model.test.impl

import com.syvavia.workflow.model.test.api.TestLocalDataStore
import io.reactivex.Flowable

/**
 * Declared abstract, so a concrete subclass is needed before an instance can exist.
 */
abstract class TestRoomLocalDataStore : TestLocalDataStore<TestRoomEntity> {

    override fun getLocalById(id: String): Flowable<TestRoomEntity> {
        TODO("not implemented")
    }

    override fun insertTest(T: TestRoomEntity): Flowable<TestRoomEntity> {
        TODO("not implemented")
    }

    override fun updateTest(T: TestRoomEntity) {
        TODO("not implemented")
    }

    override fun deleteTest(id: String) {
        TODO("not implemented")
    }

    override fun getTestByName(name: String): Flowable<TestRoomEntity> {
        TODO("not implemented")
    }

}
