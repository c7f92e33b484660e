/*
 * Implements the remote query pattern data store for room entities, offering list and by-id
 * streams, and carries Dagger's @Module annotation.
 */
package com.syvavia.workflow.model.querypattern.impl

import com.syvavia.workflow.model.querypattern.api.SearchQueryPatternRemoteDataStore

import dagger.Module

import io.reactivex.Flowable

@Module
class SearchQueryPatternRoomRemoteDataStore : SearchQueryPatternRemoteDataStore<SearchQueryPatternRoomEntity> {

    override fun getSearchList(): Flowable<SearchQueryPatternRoomEntity> {
        TODO("not implemented")
    }

    override fun getSearchById(): Flowable<SearchQueryPatternRoomEntity> {
        TODO("not implemented")
    }

}
