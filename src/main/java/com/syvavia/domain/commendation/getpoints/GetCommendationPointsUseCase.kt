/*
 * Turns a user's commendation points into a stream of status results. execute emits LOADING first
 * and then the items of getCommendationPoints, which maps each repository entity to either
 * NO_DATA_FOUND or DATA_FOUND with the points attached. A repository error is replaced by a
 * default entity, so the stream does not end in an error.
 */
package com.syvavia.domain.commendation.getpoints

import com.syvavia.data.commendation.entity.CommendationPointsEntity
import com.syvavia.data.commendation.repository.CommendationRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.commendation.`object`.CommendationPoints
import io.reactivex.Flowable
import javax.inject.Inject

class GetCommendationPointsUseCase @Inject constructor(private val commendationRepository: CommendationRepository) :
    UseCase<GetCommendationPointsUseCaseRequest, GetCommendationPointsUseCaseResult> {

    enum class Status {
        LOADING,
        DATA_FOUND,
        NO_DATA_FOUND
    }

    override fun execute(request: GetCommendationPointsUseCaseRequest): Flowable<GetCommendationPointsUseCaseResult> {
        // concatWith subscribes to the repository only after LOADING has been emitted, so LOADING
        // always comes first.
        return Flowable.just(GetCommendationPointsUseCaseResult(Status.LOADING))
            .concatWith(getCommendationPoints(request.userId))
    }

    private fun getCommendationPoints(userId: String): Flowable<GetCommendationPointsUseCaseResult> {
        return commendationRepository.getCommendationPoints(userId)
            .onErrorReturn { CommendationPointsEntity() }
            .map {
                // An empty data collection yields NO_DATA_FOUND with no data set.
                if (it.data.isEmpty())
                    GetCommendationPointsUseCaseResult(Status.NO_DATA_FOUND)
                else {
                    val r = GetCommendationPointsUseCaseResult(Status.DATA_FOUND)
                    val data = CommendationPoints()
                    // The entity's data is placed in a new CommendationPoints, which becomes the
                    // result's payload.
                    data.data = it.data
                    r.data = data
                    r
                }
            }
    }
}
