/*
 * Keeps the SDK's users in the user database through its DAOs. Saving runs on the IO scheduler.
 * Single reads return at once. Observing and paging hand back the DAO's own stream and paging
 * source.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The SDK's stored users. */
internal class UserLocalDataStore {

    /**
     * An empty list skips the DAO call, so the Completable completes with nothing written.
     */
    fun saveUsers(users: List<UserEntity>): Completable = Completable.fromAction {
        if (users.isNotEmpty()) {
            UserDatabase.get().userDao().save(users)
        }
    }.subscribeOn(Schedulers.io())

    fun getUserNow(userId: String): UserEntity? = UserDatabase.get().userDao().getByIdNow(userId)

    fun observeUser(userId: String): Flowable<UserEntity> = UserDatabase.get().userDao().observeUser(userId)

    /**
     * Keyword and sort go unchanged to the paging DAO, which builds the ordered query.
     */
    fun getUserPagingSource(keyword: String?, sortBy: AmityUserSortOption): PagingSource<Int, UserEntity> =
        UserDatabase.get().userPagingDao().getUserPagingSource(keyword, sortBy)
}
