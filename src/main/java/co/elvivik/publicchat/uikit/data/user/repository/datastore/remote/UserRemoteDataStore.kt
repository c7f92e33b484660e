/*
 * Wraps the account, friendship and user HTTP endpoints as RxJava Singles that yield parsed Gson
 * JSON. Each method builds a fresh AmityHttpClient from the given context, creates the matching
 * API interface, passes the access token as a "Bearer" value and turns the response body text into
 * a JsonObject. No state is kept between calls, so the caller supplies the context and token every
 * time. The avatar upload takes a separate route, posting the file URI through an upload extension
 * and reading the JSON from its last emitted result.
 */
package co.elvivik.publicchat.uikit.data.user.repository.datastore.remote

import android.content.Context
import android.net.Uri
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.base.repository.datastore.remote.AmityHttpClient
import co.elvivik.publicchat.uikit.data.base.repository.datastore.remote.AmityRemoteDataStore
import co.elvivik.publicchat.uikit.data.user.model.UserEntity
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.AccountApi
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.FriendshipApi
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.api.UserApi
import com.syvavia.rxuploadservice.extension.upload
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Holds no fields; the parsing steps in each method run only when the returned Single is
 * subscribed.
 */
internal class UserRemoteDataStore : AmityRemoteDataStore<UserEntity> {

    fun fetchUser(context: Context, accessToken: String): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(AccountApi::class.java)
            .fetchUser("Bearer $accessToken")
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun searchFriendshipByEmail(
        context: Context,
        email: String,
        accessToken: String
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .search("Bearer $accessToken", email)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun fetchUsers(
        context: Context,
        accessToken: String,
        keyword: String?,
        skip: Int,
        limit: Int
    ): Single<JsonArray> {
        return AmityHttpClient(context)
            .create(UserApi::class.java)
            .fetchUsers("Bearer $accessToken", keyword ?: "", skip, limit)
            .map { JsonParser.parseString(it.string()).asJsonObject }
            .map { it.get("users").asJsonArray }
    }

    fun fetchIncomingFriendships(
        context: Context,
        accessToken: String,
        skip: Int,
        limit: Int
    ): Single<JsonObject> {
        // Incoming and outgoing friendship lists use the same skip and limit paging and return the
        // whole response object, with no array extracted.
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .incoming("Bearer $accessToken", skip, limit)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun fetchOutgoingFriendships(
        context: Context,
        accessToken: String,
        skip: Int,
        limit: Int
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .outgoing("Bearer $accessToken", skip, limit)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun makeFriendRequest(
        context: Context,
        accessToken: String,
        userId: String
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .makeRequest("Bearer $accessToken", userId)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun acceptRequest(
        context: Context,
        accessToken: String,
        requestId: String
    ): Single<JsonObject> {
        // makeFriendRequest and removeFriend take a user id, while accept and reject take the id
        // of the request itself.
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .acceptRequest("Bearer $accessToken", requestId)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun rejectRequest(
        context: Context,
        accessToken: String,
        requestId: String
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .rejectRequest("Bearer $accessToken", requestId)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun removeFriend(
        context: Context,
        accessToken: String,
        userId: String
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .removeFriend("Bearer $accessToken", userId)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun inviteFriendRequest(
        context: Context,
        accessToken: String,
        email: List<String>
    ): Single<JsonObject> {
        // All addresses go to the API together as one list in a single call.
        return AmityHttpClient(context)
            .create(FriendshipApi::class.java)
            .inviteRequest("Bearer $accessToken", email)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun updateProfile(
        context: Context,
        accessToken: String,
        displayName: String,
        description: String
    ): Single<JsonObject> {
        return AmityHttpClient(context)
            .create(AccountApi::class.java)
            .updateProfile("Bearer $accessToken", displayName, description)
            .map { JsonParser.parseString(it.string()).asJsonObject }
    }

    fun uploadAvatar(
        context: Context,
        accessToken: String,
        uri: Uri
    ): Single<JsonObject> {
        // The upload URL is the base_url string resource with the avatar path appended directly,
        // so base_url must end with a slash to form a valid path.
        return uri
            .upload(
                context,
                context.getString(R.string.base_url) + "api/v1/account/avatar",
                mapOf("Authorization" to "Bearer $accessToken")
            )
            .lastOrError()
            .observeOn(Schedulers.io())
            .map { it.responseBody.asJsonObject }
    }

}
