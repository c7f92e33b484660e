/*
 * Gives the SDK's users by joining stored rows with server calls. The base repository's hooks
 * fetch one user and store it through the query persister, read or observe the stored row, and map
 * rows to public users. Update, flag and unflag go to the server and store the users it returns,
 * so stored rows and the streams observing them follow the server's answer. Lists are paging data:
 * the mediator fetches and stores pages, and the store's paging source reads them back in order.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.user.paging.UserMediator
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** The users: stored ones, fetched from the server when missing or stale. */
internal class UserRepository : AmityObjectRepository<UserEntity, AmityUser>() {

    /**
     * The answer is stored with its files first and a cache lifetime of a few minutes, via
     * UserQueryPersister.
     */
    override fun fetchAndSave(objectId: String): Completable =
        UserRemoteDataStore().getUser(objectId)
            .flatMapCompletable { UserQueryPersister().persist(it) }

    override fun queryFromCache(objectId: String): UserEntity? = UserLocalDataStore().getUserNow(objectId)

    override fun observeFromCache(objectId: String): Flowable<UserEntity> = UserLocalDataStore().observeUser(objectId)

    override fun mapper(): ModelMapper<UserEntity, AmityUser> = UserModelMapper()

    /** The stored user now, null when the SDK does not have it. */
    fun getUserNow(userId: String): AmityUser? = queryFromCache(userId)?.let { mapper().map(it) }

    /** Changes the logged-in user on the server and returns it as stored then. */
    fun updateUser(userId: String, option: UserUpdateOption): Single<AmityUser> =
        UserRemoteDataStore().updateUser(option)
            .flatMapCompletable { UserQueryPersister().persist(it) }
            .andThen(Single.fromCallable { getUserNow(userId) ?: throw com.elvivik.socialcloud.sdk.core.exception.EntityNotFoundException })
            .subscribeOn(Schedulers.io())

    /**
     * The returned users are persisted, so the stored user reflects the server's state after
     * flagging.
     */
    fun flagUser(userId: String): Completable =
        UserRemoteDataStore().flagUser(userId).flatMapCompletable { UserQueryPersister().persist(it) }

    fun unflagUser(userId: String): Completable =
        UserRemoteDataStore().unflagUser(userId).flatMapCompletable { UserQueryPersister().persist(it) }

    /**
     * A missing "isFlagByMe" key counts as not flagged.
     */
    fun isFlaggedByMe(userId: String): Single<Boolean> =
        UserRemoteDataStore().isFlaggedByMe(userId).map { it.get("isFlagByMe")?.asBoolean ?: false }

    /**
     * The same keyword and sort build both the mediator and the paging source. The pages the
     * mediator stores under that key are the rows the source reads back.
     */
    fun getUserPagingData(keyword: String?, sortBy: AmityUserSortOption): Flowable<PagingData<AmityUser>> =
        DynamicQueryStreamPagerCreator(
            config = PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = UserMediator(keyword, sortBy),
            pageSource = { UserLocalDataStore().getUserPagingSource(keyword, sortBy) },
            mapper = UserModelMapper()
        ).create().toRx3()
}
