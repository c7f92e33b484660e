package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The stored user, for filling in the users a model references. A user the SDK does not have yet
 * is fetched in the background, and meanwhile stands as a user with only its id.
 */
internal class UserGetUseCase {

    fun execute(userId: String): AmityUser {
        val repository = UserRepository()
        return repository.getUserNow(userId) ?: run {
            repository.fetchAndSave(userId)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
            AmityUser(userId, null, null, null, null, null, null, null, 0, null, false, false, false, null, null, null)
        }
    }
}
