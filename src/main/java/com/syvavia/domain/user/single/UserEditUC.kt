/*
 * Streams one user record from the repository's managed source, skipping emissions that are not
 * yet loaded and replacing any invalid record with User.ERROR.
 */
package com.syvavia.domain.user.single

import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.data.user.repository.UserRepository
import com.syvavia.realm.UserDBSingleGetter
import io.reactivex.Flowable
import javax.inject.Inject

class UserEditUC @Inject constructor(private val repository: UserRepository) {

    fun execute(request: UserDBSingleGetter): Flowable<UserDB> {
        return repository
            .managed(request)
            .filter { it.isLoaded }
            .map { validated(it) }
    }

    private fun validated(userDB: UserDB): UserDB {
        // An invalid record is swapped for the shared error object, so subscribers get that object
        // instead of the invalid record.
        return if (!userDB.isValid) {
            User.ERROR
        } else {
            userDB
        }
    }
}
