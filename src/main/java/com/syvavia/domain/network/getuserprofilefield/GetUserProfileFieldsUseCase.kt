/*
 * Streams profile-field results: LOADING first, then one result for each network list the
 * repository emits, built from the list's first network. Because of concatWith, the repository is
 * subscribed to only after LOADING has been emitted, so callers always see LOADING before any data
 * state.
 */
package com.syvavia.domain.network.getuserprofilefield

import com.syvavia.data.network.repository.NetworkRepository
import com.syvavia.domain.UseCase

import io.reactivex.Flowable

import javax.inject.Inject

class GetUserProfileFieldsUseCase @Inject constructor(val networkRepository: NetworkRepository) :
    UseCase<GetUserProfileFieldsUseCaseRequest, GetUserProfileFieldsUseCaseResult> {
    override fun execute(request: GetUserProfileFieldsUseCaseRequest): Flowable<GetUserProfileFieldsUseCaseResult> =
        Flowable.just(GetUserProfileFieldsUseCaseResult(Status.LOADING))
            .concatWith(getUserProfileFields())

    private fun getUserProfileFields(): Flowable<GetUserProfileFieldsUseCaseResult> =
        networkRepository.getNetwork()
            // A failed lookup is reported as no data
            .onErrorReturn {
                // After this fallback the stream completes, so no further lists follow an error.
                mutableListOf()
            }
            .map {
                // For example, an empty list, or a first network whose userProfileFields is null,
                // gives DATA_NOT_FOUND. Only the first element is read, so fields on later
                // networks are ignored.
                when {
                    it.isEmpty() -> GetUserProfileFieldsUseCaseResult(Status.DATA_NOT_FOUND)

                    it.first().userProfileFields == null -> GetUserProfileFieldsUseCaseResult(Status.DATA_NOT_FOUND)

                    else -> {
                        val result = GetUserProfileFieldsUseCaseResult(Status.DATA_FOUND)
                        result.setFields(it.first().userProfileFields)
                        result
                    }
                }
            }

    enum class Status { LOADING, DATA_FOUND, DATA_NOT_FOUND }
}
