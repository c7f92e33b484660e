/*
 * Remote store for TestRoomEntity annotated as a Dagger module, whose single lookup takes no
 * arguments.
 */
package com.syvavia.workflow.model.test.impl

import com.syvavia.workflow.model.test.api.TestRemoteDataStore
import dagger.Module
import io.reactivex.Flowable

@Module
class TestRoomRemoteDataStore : TestRemoteDataStore<TestRoomEntity>{
    override fun getById(): Flowable<TestRoomEntity> {
        TODO("not implemented")
    }
}
