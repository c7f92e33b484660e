package com.syvavia.domain.user.single

import com.syvavia.data.user.repository.UserRepository
import io.reactivex.Completable

/**
 * Fetches the given users from the app server and stores them.
 */
class UserSyncByIdsUC(private val repository: UserRepository) {

    fun execute(vararg userIds: String): Completable = repository.syncByIds(arrayOf(*userIds))
}
