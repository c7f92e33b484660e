/*
 * Archiving a group is reported as LOADING followed by SUCCESS or FAIL. Completion of the
 * repository call maps to SUCCESS, and any error maps to FAIL, so the stream itself never errors.
 */
package com.syvavia.domain.group.settings.archivegroup

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class ArchiveGroupUseCase @Inject constructor(val groupRepository: GroupRepository) : UseCase<ArchiveGroupUseCaseRequest, ArchiveGroupUseCaseResult> {

    enum class Status {
        LOADING,
        SUCCESS,
        FAIL
    }

    override fun execute(request: ArchiveGroupUseCaseRequest): Flowable<ArchiveGroupUseCaseResult> =
            Flowable.just(ArchiveGroupUseCaseResult(Status.LOADING))
                    .concatWith(archiveGroup(request.groupId))


    /**
     * toSingle produces SUCCESS only when the repository call completes. flatMapPublisher then
     * turns the single result into a one-item Flowable, which is the form concatWith is given
     * here.
     */
    private fun archiveGroup(groupId: String): Flowable<ArchiveGroupUseCaseResult> =
            groupRepository.archiveGroup(groupId)
                    .toSingle { ArchiveGroupUseCaseResult(Status.SUCCESS) }
                    .onErrorReturn { ArchiveGroupUseCaseResult(Status.FAIL) }
                    .flatMapPublisher { Flowable.just(it) }

}
