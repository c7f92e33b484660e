package com.syvavia.data.commendation.repository

import com.syvavia.data.commendation.entity.CommendationPointsEntity
import com.syvavia.data.commendation.entity.CommendationStatusEntity
import io.reactivex.Flowable

/**
 * A user's commendation status and points, from the app server.
 */
interface CommendationRepository {

    fun getCommendationStatus(userId: String): Flowable<CommendationStatusEntity>

    fun getCommendationPoints(userId: String): Flowable<CommendationPointsEntity>
}
