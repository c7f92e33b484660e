/*
 * Caches users and their friendship state in the local database by parsing server JSON into
 * UserEntity and FriendshipEntity rows. Reads return DAO streams (Flowable) or PagingSources.
 * Writes are Completable chains that store the users first and then a friendship row for each one.
 * Every method opens AmityDatabase(context) itself, so the store holds no state between calls.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.local

import android.content.Context

import androidx.paging.PagingSource

import co.elvivik.publicchat.uikit.data.base.model.AmityGson
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityLocalDataStore
import co.elvivik.publicchat.uikit.data.user.model.FriendshipEntity
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Flowable

internal class UserLocalDataStore : AmityLocalDataStore<UserEntity> {

    fun queryUserById(context: Context, userId: String): Flowable<UserWithFriendship> {
        return AmityDatabase(context).userDao().queryUserById(userId)
    }

    fun queryUsersByEmail(
        context: Context,
        email: String
    ): Flowable<List<UserWithFriendship>> {
        return AmityDatabase(context).userDao().queryUsersByEmail(email)
    }

    /**
     * A null or empty keyword is passed on as null. Any other keyword is wrapped in percent signs,
     * so "ann" becomes "%ann%", the SQL LIKE pattern for a substring match.
     */
    fun queryUsers(context: Context, keyword: String?): PagingSource<Int, UserWithFriendship> {
        return AmityDatabase(context).userDao().queryUsers(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" })
    }

    /**
     * Uses the same keyword handling as queryUsers, with the requester id passed unchanged to the
     * DAO.
     */
    fun queryUsersByRequestId(context: Context, keyword: String?, requesterId: String): PagingSource<Int, UserWithFriendship> {
        return AmityDatabase(context).userDao().queryUsersByRequestId(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" }, requesterId)
    }

    /**
     * Uses the same keyword handling as queryUsers, with the responder id passed unchanged to the
     * DAO.
     */
    fun queryUsersByResponderId(context: Context, keyword: String?, responderId: String): PagingSource<Int, UserWithFriendship> {
        return AmityDatabase(context).userDao().queryUsersByResponderId(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" }, responderId)
    }

    /**
     * The user comes from the nested "user" object. andThen starts the friendship lookup only
     * after the user insert completes. An existing friendship row is written back as is, and a
     * missing one is created with Status.Unknown.
     */
    fun insertUser(context: Context, jsonObject: JsonObject): Completable {
        val user = AmityGson.default().fromJson(jsonObject.getAsJsonObject("user"), UserEntity::class.java)
        return AmityDatabase(context)
            .userDao()
            .insertUser(user)
            .andThen(AmityDatabase(context).friendRequestDao()
                .queryFriendship(user._id)
                .defaultIfEmpty(FriendshipEntity(userId = user._id).apply { status = Status.Unknown })
                .flatMapCompletable {
                    AmityDatabase(context)
                        .friendRequestDao()
                        .insertFriendship(it)
                }
            )
    }

    /**
     * After all users are inserted, each user's friendship is looked up separately. Missing rows
     * default to Status.Accepted here, not Unknown as in insertUser, so two new users with no rows
     * produce two Accepted rows.
     */
    fun insertUsers(context: Context, jsonArray: JsonArray): Completable {
        val users = AmityGson.default().fromJson<List<UserEntity>>(jsonArray, object : TypeToken<List<UserEntity>>() {}.type)
        return AmityDatabase(context)
            .userDao()
            .insertUsers(users)
            .andThen(Flowable.fromIterable(users))
            .flatMapMaybe {
                AmityDatabase(context).friendRequestDao()
                    .queryFriendship(it._id)
                    .defaultIfEmpty(FriendshipEntity(userId = it._id).apply { status = Status.Accepted })
            }.flatMapCompletable {
                AmityDatabase(context)
                    .friendRequestDao()
                    .insertFriendship(it)
            }
    }

    fun insertUserAndFriendship(context: Context, jsonObject: JsonObject): Completable {
        // This is null when the key is absent. A JSON null fails isJsonObject below, so both cases
        // take the lookup branch.
        val contactRequest = jsonObject["contactRequest"]
        val user = AmityGson.default().fromJson(jsonObject["responder"], UserEntity::class.java)
        return AmityDatabase(context)
            .userDao()
            .insertUser(user)
            .andThen(if (contactRequest?.isJsonObject == true) {
                AmityDatabase(context)
                    .friendRequestDao()
                    .insertFriendship(AmityGson.default().fromJson(contactRequest, FriendshipEntity::class.java).apply {
                        userId = user._id
                    })
            } else {
                // With no request object, this follows the same keep-or-create-Unknown path as
                // insertUser.
                AmityDatabase(context)
                    .friendRequestDao()
                    .queryFriendship(user._id)
                    .defaultIfEmpty(FriendshipEntity(userId = user._id).apply { status = Status.Unknown })
                    .flatMapCompletable {
                        AmityDatabase(context)
                            .friendRequestDao()
                            .insertFriendship(it)
                    }
            })
    }

    fun insertUsersAndFriendships(context: Context, jsonObject: JsonObject): Completable {
        // If the "contactRequests" key is missing, get returns null and asJsonArray throws before
        // any Completable is built. The same applies to "users" below.
        val jsonArrayFriend = jsonObject["contactRequests"].asJsonArray
        val friendships = AmityGson.default().fromJson<List<FriendshipEntity>>(jsonArrayFriend, object : TypeToken<List<FriendshipEntity>>() {}.type)
            .map {
                it.apply {
                    it.userId = it.userId
                }
            }
        val jsonArrayUser = jsonObject["users"].asJsonArray
        val users = AmityGson.default().fromJson<List<UserEntity>>(jsonArrayUser, object : TypeToken<List<UserEntity>>() {}.type)
        // Users are written before the friendships, and the friendship list is stored in a single
        // DAO call.
        return AmityDatabase(context)
            .userDao()
            .insertUsers(users)
            .andThen(AmityDatabase(context).friendRequestDao().insertFriendship(friendships))
    }

    fun insertFriendship(context: Context, jsonObject: JsonObject): Completable {
        val friendship = AmityGson.default().fromJson(jsonObject, FriendshipEntity::class.java)
        // The stored friendship for this userId is deleted first, so the parsed object replaces it
        // rather than sitting beside it.
        return AmityDatabase(context)
            .friendRequestDao()
            .deleteFriendship(friendship.userId)
            .andThen(
                AmityDatabase(context)
                    .friendRequestDao()
                    .insertFriendship(friendship)
            )
    }

    /**
     * Changes only the friendship status for the row matching the request id. User rows are left
     * alone.
     */
    fun updateFriendshipByRequestId(context: Context, requestId: String, status: Status): Completable {
        return AmityDatabase(context).friendRequestDao()
            .updateStatusByRequestId(requestId, status)
    }

    /**
     * Works like updateFriendshipByRequestId but selects the row by user id.
     */
    fun updateFriendshipByUserId(context: Context, userId: String, status: Status): Completable {
        return AmityDatabase(context).friendRequestDao()
            .updateStatusByUserId(userId, status)
    }
}
