/*
 * Turns a user's commendation status into a stream of status results. execute emits LOADING first
 * and then the items of getCommendationStatus, which maps each repository entity to either
 * NO_DATA_FOUND or DATA_FOUND with a mapped status. A repository error is replaced by a default
 * entity, so the stream does not end in an error.
 */
package com.syvavia.domain.commendation.getstatus

import com.syvavia.data.commendation.entity.CommendationStatusEntity
import com.syvavia.data.commendation.repository.CommendationRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.commendation.`object`.CommendationStatus
import io.reactivex.Flowable
import javax.inject.Inject
import org.modelmapper.ModelMapper

class GetCommendationStatusUseCase @Inject constructor(private val commendationRepository: CommendationRepository) :
    UseCase<GetCommendationStatusUseCaseRequest, GetCommendationStatusUseCaseResult> {

    enum class Status {
        LOADING,
        DATA_FOUND,
        NO_DATA_FOUND
    }

    override fun execute(request: GetCommendationStatusUseCaseRequest): Flowable<GetCommendationStatusUseCaseResult> {
        // concatWith starts the repository request only after LOADING is emitted.
        return Flowable.just(GetCommendationStatusUseCaseResult(Status.LOADING))
            .concatWith(getCommendationStatus(request.userId))
    }

    private fun getCommendationStatus(userId: String): Flowable<GetCommendationStatusUseCaseResult> {
        return commendationRepository.getCommendationStatus(userId)
            .onErrorReturn { CommendationStatusEntity() }
            .map {
                // A null totalPoints and an empty totalPoints both yield NO_DATA_FOUND.
                if (it.totalPoints.isNullOrEmpty())
                    GetCommendationStatusUseCaseResult(Status.NO_DATA_FOUND)
                else {
                    val r = GetCommendationStatusUseCaseResult(Status.DATA_FOUND)
                    // ModelMapper copies matching properties into a new CommendationStatus, and a
                    // new mapper is built for each emitted entity.
                    r.data = ModelMapper().map(it, CommendationStatus::class.java)
                    r
                }
            }
    }

}
