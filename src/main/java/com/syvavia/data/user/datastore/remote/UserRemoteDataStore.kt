/*
 * Declares the user calls of the app server; most of them answer with the server's JSON reply as a
 * Flowable.
 */
package com.syvavia.data.user.datastore.remote

import com.syvavia.Models.UserDB
import com.syvavia.data.user.dto.UserImageDto
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import io.reactivex.Flowable
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * User calls of the app server.
 */
interface UserRemoteDataStore {

    /**
     * Answers with an array of UserDB for the MentionsRequest.
     */
    fun getMentions(mr: MentionsRequest): Flowable<Array<UserDB>>

    fun syncFavoriteContacts(): Single<JSONArray>

    fun sync(userId: String): Single<JSONObject>

    /**
     * This overload takes several ids and answers with a JSONArray instead of one JSONObject.
     */
    fun sync(userIds: Array<String>): Single<JSONArray>

    /**
     * Gives the raw UserImageDto form; UserImageDataMapper maps such lists to UserImageEntity and
     * drops images that have no key.
     */
    fun getUserImages(userId: String): Flowable<List<UserImageDto>>

    fun addUserImage(imageUrl: String): Flowable<JSONObject>

    fun removeUserImage(imageId: String): Flowable<JSONObject>

    fun updateAvatar(imageUrl: String): Flowable<JSONObject>

    fun updateCoverPhoto(imageUrl: String): Flowable<JSONObject>

    fun addFavoriteContact(userId: String): Flowable<JSONObject>

    fun removeFavoriteContact(userId: String): Flowable<JSONObject>
}
