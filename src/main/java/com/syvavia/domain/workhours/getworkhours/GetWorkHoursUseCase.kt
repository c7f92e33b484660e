/*
 * Turns the repository's stream of work-hour lists into status results. It emits LOADING first,
 * then IS_ENABLE with the first entry mapped to WorkHours when that entry is enabled, otherwise
 * IS_DISABLE.
 */
package com.syvavia.domain.workhours.getworkhours

import com.syvavia.data.workhours.repository.WorkHoursRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.workhours.`object`.WorkHours
import io.reactivex.Flowable
import javax.inject.Inject
import org.modelmapper.ModelMapper

class GetWorkHoursUseCase @Inject constructor(private val repository: WorkHoursRepository) :
    UseCase<GetWorkHoursUseCaseRequest, GetWorkHoursUseCaseResult> {

    override fun execute(request: GetWorkHoursUseCaseRequest): Flowable<GetWorkHoursUseCaseResult> {
        return Flowable.just(GetWorkHoursUseCaseResult(STATUS.LOADING)).concatWith(repository.getWorkHours()
            .onErrorReturn { ArrayList() }
            .distinctUntilChanged()
            .map { list ->
                if (list.isNotEmpty() && list[0].isEnable) {
                    return@map GetWorkHoursUseCaseResult(STATUS.IS_ENABLE).also {
                        it.data = ModelMapper().map(list[0], WorkHours::class.java)
                    }
                }
                return@map GetWorkHoursUseCaseResult(STATUS.IS_DISABLE)
            })
    }

    enum class STATUS {
        LOADING,
        IS_ENABLE,
        IS_DISABLE
    }
}
