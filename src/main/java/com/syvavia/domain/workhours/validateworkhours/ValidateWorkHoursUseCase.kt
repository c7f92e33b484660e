/*
 * Checks edited work hours against the stored ones and against their own content, collecting every
 * rule that fails rather than stopping at the first. execute wraps validate in a Flowable that
 * emits one result. The time helper turns blank or unparsable text into null, so both count as a
 * missing time.
 */
package com.syvavia.domain.workhours.validateworkhours

import com.syvavia.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject
import org.joda.time.LocalTime

/**
 * Edited work hours can be saved when they differ from the stored ones, have a day, a start and an
 * end time, and end after they start.
 */
class ValidateWorkHoursUseCase @Inject constructor() : UseCase<ValidateWorkHoursUseCaseRequest, ValidateWorkHoursUseCaseResult> {

    enum class STATUS {
        IS_VALID,
        IS_INVALID
    }

    enum class ERROR {
        NOTHING_CHANGED,
        NO_DAY_SELECTED,
        EMPTY_START_TIME,
        EMPTY_END_TIME,
        END_TIME_BEFORE_START_TIME
    }

    override fun execute(request: ValidateWorkHoursUseCaseRequest): Flowable<ValidateWorkHoursUseCaseResult> =
        Flowable.fromCallable {
            val errors = validate(request)
            // The status depends only on whether the list is empty; the errors keep the order of
            // the checks, and NOTHING_CHANGED can appear alongside the others.
            ValidateWorkHoursUseCaseResult(if (errors.isEmpty()) STATUS.IS_VALID else STATUS.IS_INVALID)
                .also { it.errors = errors }
        }

    private fun validate(request: ValidateWorkHoursUseCaseRequest): List<ERROR> {
        val current = request.currentWorkHours
        val last = request.lastWorkHours
        val errors = mutableListOf<ERROR>()
        // Null and empty times or zone ids compare equal through orEmpty, and the days compare as
        // seven flags in order, Sunday first.
        if (current.selectedDays() == last.selectedDays() &&
            current.startWorkingTime.orEmpty() == last.startWorkingTime.orEmpty() &&
            current.endWorkingTime.orEmpty() == last.endWorkingTime.orEmpty() &&
            current.timeZoneId.orEmpty() == last.timeZoneId.orEmpty() &&
            current.enable == last.enable
        ) {
            errors.add(ERROR.NOTHING_CHANGED)
        }
        if (current.selectedDays().none { it }) errors.add(ERROR.NO_DAY_SELECTED)
        val start = time(current.startWorkingTime)
        val end = time(current.endWorkingTime)
        if (start == null) errors.add(ERROR.EMPTY_START_TIME)
        if (end == null) errors.add(ERROR.EMPTY_END_TIME)
        // Equal times fail too: 09:00 to 09:00 is an error, as is 18:00 to 08:00, because the
        // range cannot cross midnight. The check runs only when both times parsed.
        if (start != null && end != null && !end.isAfter(start)) errors.add(ERROR.END_TIME_BEFORE_START_TIME)
        return errors
    }

    /**
     * Text that is not an ISO time, such as "abc", throws IllegalArgumentException, so it is
     * reported as EMPTY_START_TIME or EMPTY_END_TIME rather than crashing.
     */
    private fun time(value: String?): LocalTime? =
        value?.takeUnless { it.isEmpty() }?.let {
            try {
                LocalTime.parse(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
