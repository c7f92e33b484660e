/*
 * Fetches one user synchronously, blocking the calling thread until the repository's single
 * finishes, and returns User.ERROR instead of throwing when that single fails.
 */
package com.syvavia.domain.user.single

import com.syvavia.Models.User
import com.syvavia.Models.UserDB
import com.syvavia.data.user.repository.UserRepository
import com.syvavia.realm.UserDBSingleGetter
import javax.inject.Inject

@Deprecated("Supports old/deprecated requests. For new features use UserCopyUC instead")
class UserObjectUC @Inject constructor(private val repository: UserRepository) {

    fun execute(request: UserDBSingleGetter): UserDB {
        return repository.single(request).onErrorReturnItem(User.ERROR).blockingGet()
    }

}
