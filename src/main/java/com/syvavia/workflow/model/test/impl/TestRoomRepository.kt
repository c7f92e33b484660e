/*
 * Repository built from a local and a remote store for TestRoomEntity, routing inserts and id
 * lookups to the local store.
 */
package com.syvavia.workflow.model.test.impl

import com.syvavia.workflow.model.test.api.TestLocalDataStore
import com.syvavia.workflow.model.test.api.TestRemoteDataStore
import com.syvavia.workflow.model.test.api.TestRepository
import io.reactivex.Flowable

class TestRoomRepository(val local : TestLocalDataStore<TestRoomEntity>,
                         val remote : TestRemoteDataStore<TestRoomEntity>) : TestRepository<TestRoomEntity> {

    /**
     * The caller receives the local store's Flowable as is, with no scheduler or mapping added
     * here.
     */
    override fun insertData(t: TestRoomEntity):Flowable<TestRoomEntity> {
        return local.insertTest(t)
    }

    /**
     * The id string passes unchanged to getLocalById.
     */
    override fun getById(id: String): Flowable<TestRoomEntity> {
        return local.getLocalById(id)
    }

    override fun getTestList(): Flowable<List<TestRoomEntity>> {
        TODO("not implemented")
    }
}
