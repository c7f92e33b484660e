/*
 * Sends the logged-in user's follow actions for the given user id. Each call builds a new
 * FollowRemoteDataStore and returns its Completable, so this class holds no state.
 */
package com.elvivik.socialcloud.sdk.api.core.follow

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRemoteDataStore
import io.reactivex.rxjava3.core.Completable

/** The logged-in user's follow relations: follow a user, stop following, answer follow requests. */
class AmityRelationShip internal constructor() {

    fun follow(userId: String): Completable = FollowRemoteDataStore().follow(userId)

    fun unfollow(userId: String): Completable = FollowRemoteDataStore().unfollow(userId)

    /**
     * acceptFollow and declineFollow map to the store's acceptFollower and declineFollower.
     */
    fun acceptFollow(userId: String): Completable = FollowRemoteDataStore().acceptFollower(userId)

    fun declineFollow(userId: String): Completable = FollowRemoteDataStore().declineFollower(userId)

    fun removeFollower(userId: String): Completable = FollowRemoteDataStore().removeFollower(userId)
}
