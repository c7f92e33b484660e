/*
 * Supplies the rows for the incoming friend request list. fetch gets a page of contact requests,
 * stores the requesting users and their friendships, and turns each request into a position row
 * that the base class saves in user_query_params. primaryKeys and tableName pick out the rows of
 * this responder's pending query, which the base class deletes on refresh.
 */
package co.elvivik.publicchat.uikit.data.user.repository

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import co.elvivik.publicchat.uikit.data.base.repository.datastore.local.AmityDatabase
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.UserLocalDataStore
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserQueryParams
import co.elvivik.publicchat.uikit.data.user.repository.datastore.local.api.UserQueryParamsDao
import co.elvivik.publicchat.uikit.data.user.repository.datastore.remote.UserRemoteDataStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Pages the friend requests others sent to the current user ([responderId]); each request is
 * stored under its requester's user id.
 */
@ExperimentalPagingApi
class IncomingFriendshipRemoteMediator(
    context: Context,
    val accessToken: String,
    private val responderId: String
) : PositionalRemoteMediator<UserWithFriendship, UserQueryParams, UserQueryParamsDao>(
    context,
    AmityDatabase(context).userQueryParams()
) {
    override fun fetch(skip: Int, limit: Int): Single<Array<UserQueryParams>> {
        return UserRemoteDataStore().fetchIncomingFriendships(context, accessToken, skip, limit)
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                val requests = result.getAsJsonArray("contactRequests")
                val count = requests.size()
                // Each request gets a userId equal to its requesterId, so its friendship is stored
                // under the requester's user id.
                requests.forEach {
                    it.asJsonObject.addProperty("userId", it.asJsonObject.get("requesterId").asString)
                }
                // Positions are 1-based across the whole query: skip 20 with index 2 gives page
                // 23. Only the last item of a short page is marked endOfPage, so a page of 5 out
                // of a limit of 20 marks index 4, and a full page marks none.
                UserLocalDataStore().insertUsersAndFriendships(context, result)
                    .andThen(Single.just(requests.mapIndexed { index, jsonElement ->
                        UserQueryParams(
                            page = skip + index + 1,
                            endOfPage = (count - 1) == index && count < limit,
                            userId = jsonElement.asJsonObject["requesterId"].asString,
                            status = Status.Pending
                        ).apply {
                            // Set after construction so that every row carries this responder,
                            // matching the responderId in primaryKeys.
                            responderId = this@IncomingFriendshipRemoteMediator.responderId
                        }
                    }.toTypedArray()))
            }
    }

    override fun primaryKeys(): Map<String, String> = mapOf(
        "status" to Status.Pending.apiKey,
        "responderId" to responderId,
        "requesterId" to ""
    )

    override fun tableName(): String = "user_query_params"
}
