/*
 * Pages a user's outgoing contact requests from the remote store into the local database for a
 * positional paging mediator. Each fetch pulls a skip/limit window, tags every request with its
 * responder id as userId, and saves the users and friendships locally. It then emits query-param
 * rows that record each request's page position and whether the list has ended. The key map and
 * table name identify this requester's pending rows to the base class.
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

@ExperimentalPagingApi
class OutgoingFriendshipRemoteMediator(
    context: Context,
    val accessToken: String,
    private val requesterId: String
) :
    PositionalRemoteMediator<UserWithFriendship, UserQueryParams, UserQueryParamsDao>(
        context,
        AmityDatabase(context).userQueryParams()
    ) {
    override fun fetch(skip: Int, limit: Int): Single<Array<UserQueryParams>> {
        val userLocalDataStore = UserLocalDataStore()
        // The remote call runs on the IO scheduler. An empty contactRequests array produces an
        // empty result that has no end marker.
        val fetchOutgoingFriendships = UserRemoteDataStore().fetchOutgoingFriendships(
            context, accessToken, skip, limit
        ).subscribeOn(Schedulers.io())
            .flatMap { result ->
                val contactRequestCount =
                    result.get("contactRequests").asJsonArray.size()
                // Outgoing requests are stored under the responder's user id
                result.getAsJsonArray("contactRequests").forEach {
                    it.asJsonObject.addProperty(
                        "userId",
                        it.asJsonObject.get("responderId").asString
                    )
                }
                // Rows are emitted only after the local insert completes. Page numbers are
                // one-based positions: with skip 20 and three results, the rows get pages 21, 22
                // and 23. Only the last row gets endOfPage, because 3 is below the limit. A full
                // page marks no row as the end.
                userLocalDataStore.insertUsersAndFriendships(context, result)
                    .andThen(Single.just(result.get("contactRequests")
                        .asJsonArray
                        .mapIndexed { index, jsonElement ->
                            UserQueryParams(
                                page = skip + index + 1,
                                endOfPage = (contactRequestCount - 1) == index && contactRequestCount < limit,
                                userId = jsonElement.asJsonObject["_id"].asString,
                                status = Status.Pending
                            ).apply {
                                // requesterId is set after construction, so every row carries this
                                // mediator's requester.
                                requesterId = this@OutgoingFriendshipRemoteMediator.requesterId
                            }
                        }.toTypedArray()
                    ))
            }
        return fetchOutgoingFriendships
    }

    override fun primaryKeys(): Map<String, String> = mapOf(
        "status" to Status.Pending.apiKey,
        "responderId" to "",
        "requesterId" to requesterId
    )

    override fun tableName(): String = "user_query_params"
}
