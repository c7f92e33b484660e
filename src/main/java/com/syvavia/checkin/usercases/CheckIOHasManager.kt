/*
 * Emits true when the repository's manager list has at least one entry, and false when it is
 * empty.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Single
import javax.inject.Inject

class CheckIOHasManager @Inject constructor(private val repository: CheckIORepository) {

    fun execute(): Single<Boolean> = repository.managers().map { it.isNotEmpty() }
}
