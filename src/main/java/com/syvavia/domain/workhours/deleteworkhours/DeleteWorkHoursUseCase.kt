/*
 * Deletes the stored work hours and reports progress as a stream: it emits LOADING first, then one
 * SUCCESS or FAIL once the repository's completable finishes or errors. The request argument is
 * never read.
 */
package com.syvavia.domain.workhours.deleteworkhours

import com.syvavia.data.workhours.repository.WorkHoursRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class DeleteWorkHoursUseCase @Inject constructor(private val repository: WorkHoursRepository)
    : UseCase<DeleteWorkHoursUseCaseRequest, DeleteWorkHoursUseCaseResult> {

    override fun execute(request: DeleteWorkHoursUseCaseRequest): Flowable<DeleteWorkHoursUseCaseResult> {
        // concatWith subscribes to the delete only after LOADING has been emitted, and
        // onErrorReturn turns any failure into a FAIL item, so the stream does not end with an
        // error.
        return Flowable.just(DeleteWorkHoursUseCaseResult(STATUS.LOADING)).concatWith(repository.deleteWorkHours()
            .toSingle { DeleteWorkHoursUseCaseResult(STATUS.SUCCESS) }
            .onErrorReturn { DeleteWorkHoursUseCaseResult(STATUS.FAIL) }
            .flatMapPublisher { Flowable.just(it) })
    }

    enum class STATUS {
        LOADING,
        SUCCESS,
        FAIL
    }
}
