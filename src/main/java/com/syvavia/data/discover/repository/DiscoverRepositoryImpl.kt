/*
 * Global-ranking repository that reads only from the remote store and maps the returned DTO into
 * an entity with ModelMapper; the local store is held but not used here.
 */
package com.syvavia.data.discover.repository

import com.syvavia.data.discover.entity.DiscoverGlobalRankEntity
import com.syvavia.data.discover.repository.datastore.local.DiscoverLocalDataStore
import com.syvavia.data.discover.repository.datastore.remote.DiscoverRemoteDataStore

import io.reactivex.Single

import org.modelmapper.ModelMapper

class DiscoverRepositoryImpl(val discoverLocalDataStore: DiscoverLocalDataStore,
                             val discoverRemoteDataStore: DiscoverRemoteDataStore) : DiscoverRepository {

    override fun getGlobalRanking(userId : String): Single<List<DiscoverGlobalRankEntity>> = discoverRemoteDataStore
            .getGlobalRanking(userId)
            .map {
                // The list always holds exactly one entity, mapped from the single DTO the remote
                // returns.
                val list = ArrayList<DiscoverGlobalRankEntity>()
                val entity = ModelMapper().map(it, DiscoverGlobalRankEntity::class.java)
                list.add(entity)
                return@map list
            }
}
