/*
 * Checks a group title against emptiness, blankness and length rules, and returns a single result
 * holding a status and the list of errors found.
 */
package com.syvavia.domain.group.settings.validategrouptitle

import com.syvavia.data.group.repository.GroupRepository
import com.syvavia.domain.UseCase

import io.reactivex.Flowable

import javax.inject.Inject

class ValidateGroupTitleUseCase @Inject constructor(
    val groupRepository: GroupRepository
) : UseCase<ValidateGroupTitleUseCaseRequest, ValidateGroupTitleUseCaseResult> {

    override fun execute(request: ValidateGroupTitleUseCaseRequest): Flowable<ValidateGroupTitleUseCaseResult> {
        var status = Status.IS_INVALID
        val errors = validate(request.title)
        // IS_VALID only when no rule added an error.
        if (errors.isEmpty()) status = Status.IS_VALID
        return Flowable.just(
            ValidateGroupTitleUseCaseResult(status).also { it.errors = errors }
        )
    }

    private fun validate(title: String?): MutableList<Error> {
        val errors = mutableListOf<Error>()
        when {
            // A null or empty title gets only IS_EMPTY; the other checks are skipped.
            title == null || title.isEmpty() -> errors.add(Error.IS_EMPTY)
            title.isNotEmpty() -> {
                // Both checks can apply together: 60 spaces give EXCEED_MAX_LENGTH and IS_BLANK.
                if (title.length > MAX_LENGTH) errors.add(Error.EXCEED_MAX_LENGTH)
                if (title.isBlank()) errors.add(Error.IS_BLANK)
            }
        }
        return errors
    }

    enum class Status {
        IS_VALID, IS_INVALID
    }

    enum class Error {
        IS_EMPTY, IS_BLANK, EXCEED_MAX_LENGTH
    }

    companion object {
        /**
         * Titles of 50 characters pass; 51 fail.
         */
        const val MAX_LENGTH = 50
    }
}
