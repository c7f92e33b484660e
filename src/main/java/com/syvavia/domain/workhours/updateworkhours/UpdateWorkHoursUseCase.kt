/*
 * Saves edited work hours. It copies the request's WorkHours into a WorkHoursEntity with
 * ModelMapper and passes that entity to the repository; the stream emits LOADING, then SUCCESS
 * when the update completes or FAIL on error.
 */
package com.syvavia.domain.workhours.updateworkhours

import com.syvavia.data.workhours.entity.WorkHoursEntity
import com.syvavia.data.workhours.repository.WorkHoursRepository
import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject
import org.modelmapper.ModelMapper

class UpdateWorkHoursUseCase @Inject constructor(private val repository: WorkHoursRepository)
    : UseCase<UpdateWorkHoursUseCaseRequest, UpdateWorkHoursUseCaseResult> {

    override fun execute(request: UpdateWorkHoursUseCaseRequest): Flowable<UpdateWorkHoursUseCaseResult> {
        // The mapping runs when execute is called, before anything subscribes, so a mapping
        // exception is thrown from execute rather than emitted as FAIL.
        return Flowable.just(UpdateWorkHoursUseCaseResult(STATUS.LOADING)).concatWith(repository.updateWorkHours(ModelMapper().map(request.workHours, WorkHoursEntity::class.java))
            .toSingle { UpdateWorkHoursUseCaseResult(STATUS.SUCCESS) }
            .onErrorReturn { UpdateWorkHoursUseCaseResult(STATUS.FAIL) }
            .flatMapPublisher { Flowable.just(it) })
    }

    enum class STATUS {
        LOADING,
        SUCCESS,
        FAIL
    }
}
