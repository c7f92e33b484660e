/*
 * Entry point for user operations, where each method builds a builder or use-case object afresh
 * and no state is kept between calls. Listing and searching return builders for paged queries,
 * single-user reads return Flowable streams, and flagging returns a Completable.
 */
package com.elvivik.socialcloud.sdk.api.core.user

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.follow.AmityRelationShip
import com.elvivik.socialcloud.sdk.api.core.user.flag.AmityUserFlagger
import com.elvivik.socialcloud.sdk.api.core.user.query.AmityUserQuery
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSearch
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.FlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnFlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UserLiveObjectUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class AmityUserRepository internal constructor() {

    fun getUsers(): AmityUserQuery.Builder {
        return AmityUserQuery.Builder()
    }

    fun searchUserByDisplayName(keyword: String): AmityUserSearch.Builder {
        // The keyword is set here because AmityUserSearch.Builder.keyword is internal, so callers
        // outside the module can reach a keyword search only through this method.
        return AmityUserSearch.Builder().keyword(keyword)
    }

    fun getUser(userId: String): Flowable<AmityUser> {
        return UserLiveObjectUseCase().execute(userId)
    }

    /**
     * Reads the current user id at call time, so the stream follows whichever user AmityCoreClient
     * reports when this method is invoked.
     */
    fun getCurrentUser(): Flowable<AmityUser> = getUser(AmityCoreClient.getUserId())

    fun flagUser(userId: String): Completable {
        return FlagUserUseCase().execute(userId)
    }

    fun unflagUser(userId: String): Completable {
        return UnFlagUserUseCase().execute(userId)
    }

    @Deprecated("Use AmityCoreClient.newUserRepository() instead")
    fun report(userId: String) =
        AmityUserFlagger(userId)

    fun relationship() = AmityRelationShip()
}
