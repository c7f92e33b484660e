package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The stored row of a user, now and after every change; the user is fetched from the server first
 * when the SDK does not have it.
 */
internal class UserObserveUseCase {

    fun execute(userId: String): Flowable<UserEntity> {
        val repository = UserRepository()
        return Flowable.defer {
            if (repository.queryFromCache(userId) == null) {
                repository.fetchAndSave(userId)
                    .onErrorComplete()
                    .andThen(UserLocalDataStore().observeUser(userId))
            } else {
                UserLocalDataStore().observeUser(userId)
            }
        }.subscribeOn(Schedulers.io())
    }
}
