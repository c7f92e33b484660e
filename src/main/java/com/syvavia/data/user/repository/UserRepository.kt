/*
 * Declares the user operations: local reads, syncs from the server, and image and favorite changes
 * made on the server, which answer only with completion.
 */
package com.syvavia.data.user.repository

import com.syvavia.Models.UserDB
import com.syvavia.data.user.entity.UserImageEntity
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import com.syvavia.realm.UserDBSingleGetter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Users: the local store, kept in sync with the app server, plus the server-only user data (images, mentions).
 */
interface UserRepository {

    fun single(request: UserDBSingleGetter): Single<UserDB>

    fun managed(request: UserDBSingleGetter): Flowable<UserDB>

    fun getUser(userId: String): Flowable<List<UserDB>>

    fun getFavoriteContacts(): Flowable<List<UserDB>>

    fun getMentions(mentionRequest: MentionsRequest): Flowable<Array<UserDB>>

    /**
     * Both sync calls answer only with completion, though UserRemoteDataStore.sync returns JSON.
     */
    fun sync(userId: String): Completable

    /**
     * Takes several ids, like the remote sync overload that takes an Array.
     */
    fun syncByIds(userIds: Array<String>): Completable

    fun save(json: JSONObject): Completable

    fun save(json: JSONArray): Completable

    /**
     * Returns UserImageEntity, while the remote store gives UserImageDto.
     */
    fun getUserImages(userId: String): Flowable<List<UserImageEntity>>

    fun addUserImage(imageUrl: String): Completable

    fun removeUserImage(imageId: String): Completable

    fun updateAvatar(imageUrl: String): Completable

    fun updateCoverPhoto(imageUrl: String): Completable

    /**
     * Returns completion, while UserRemoteDataStore.addFavoriteContact streams the server's JSON.
     */
    fun addFavoriteContact(userId: String): Completable

    fun removeFavoriteContact(userId: String): Completable
}
