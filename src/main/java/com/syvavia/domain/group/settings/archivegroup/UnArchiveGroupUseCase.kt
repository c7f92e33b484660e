/*
 * Unarchiving mirrors archiving: LOADING is emitted first, then SUCCESS when the repository call
 * completes, or FAIL on any error. Errors are absorbed into the FAIL status rather than
 * terminating the stream.
 */
package com.syvavia.domain.group.settings.archivegroup

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class UnArchiveGroupUseCase @Inject constructor(val groupRepository: GroupRepository) : UseCase<UnArchiveGroupUseCaseRequest, UnArchiveGroupUseCaseResult> {

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: UnArchiveGroupUseCaseRequest): Flowable<UnArchiveGroupUseCaseResult> =
            Flowable.just(UnArchiveGroupUseCaseResult(Status.LOADING))
                    .concatWith(unArchiveGroup(request.groupId))


    /**
     * The result is built lazily and only on completion. onErrorReturn sits after toSingle, so it
     * also covers failures of the repository call itself, and flatMapPublisher wraps the single
     * result as a one-item Flowable.
     */
    private fun unArchiveGroup(groupId: String): Flowable<UnArchiveGroupUseCaseResult> =
            groupRepository.unArchiveGroup(groupId)
                    .toSingle { UnArchiveGroupUseCaseResult(Status.SUCCESS) }
                    .onErrorReturn { UnArchiveGroupUseCaseResult(Status.FAIL) }
                    .flatMapPublisher { Flowable.just(it) }

}
