/*
 * Exposes a user's commendation status and points by fetching raw data from the remote store and
 * converting each emission with the matching mapper.
 */
package com.syvavia.data.commendation.repository

import com.syvavia.data.commendation.entity.CommendationPointsEntity
import com.syvavia.data.commendation.entity.CommendationStatusEntity
import com.syvavia.data.commendation.mapper.CommendationPointsDataMapper
import com.syvavia.data.commendation.mapper.CommendationStatusDataMapper
import com.syvavia.data.commendation.repository.datastore.remote.CommendationRemoteDataStore
import io.reactivex.Flowable

class CommendationRepositoryImpl(val remoteDataStore: CommendationRemoteDataStore) : CommendationRepository {

    /**
     * Each status string is parsed by CommendationStatusDataMapper, and a malformed string makes
     * map throw, ending the stream with an error.
     */
    override fun getCommendationStatus(userId: String): Flowable<CommendationStatusEntity> {
        return remoteDataStore.getCommendationStatus(userId).map { CommendationStatusDataMapper.map(it) }
    }

    override fun getCommendationPoints(userId: String): Flowable<CommendationPointsEntity> {
        return remoteDataStore.getCommendationPoints(userId).map { CommendationPointsDataMapper.map(it) }
    }
}
