/*
 * Declares the reaction HTTP endpoints and calls them. Add and remove send the same three-field
 * JSON body, built by body; getReactions reads one page of reactors on an object, which can be
 * narrowed to one reaction name. Each call is deferred, so the client is fetched and the request
 * made only on subscription.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

/** The server's reaction endpoints. */
internal interface ReactionApi {

    /** Body: {"referenceType", "referenceId", "reactionName"}. */
    @POST("api/v2/reactions")
    fun addReaction(@Body body: JsonObject): Completable

    @HTTP(method = "DELETE", path = "api/v2/reactions", hasBody = true)
    fun removeReaction(@Body body: JsonObject): Completable

    /**
     * Retrofit leaves null query values out of the URL, so a null reactionName lists every name,
     * and a null limit or token is simply not sent.
     */
    @GET("api/v3/reactions")
    fun getReactions(
        @Query("referenceType") referenceType: String,
        @Query("referenceId") referenceId: String,
        @Query("reactionName") reactionName: String?,
        @Query("options[limit]") limit: Int?,
        @Query("options[token]") token: String?
    ): Single<EkoReactionAndUserListDto>
}

/** The reactions on the server. */
internal class ReactionRemoteDataStore {

    /**
     * Fetched from AmityHttpClient on each call, inside the deferred blocks below.
     */
    private fun api(): ReactionApi = AmityHttpClient.get(ReactionApi::class)

    fun addReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable =
        Completable.defer { api().addReaction(body(referenceType, referenceId, reactionName)) }

    fun removeReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable =
        Completable.defer { api().removeReaction(body(referenceType, referenceId, reactionName)) }

    fun getReactions(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?,
        limit: Int?,
        token: String?
    ): Single<EkoReactionAndUserListDto> = Single.defer {
        // The reference type is sent as its apiKey string, the same form that body writes.
        api().getReactions(referenceType.apiKey, referenceId, reactionName, limit, token)
    }

    private fun body(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String) =
        JsonObject().apply {
            addProperty("referenceType", referenceType.apiKey)
            addProperty("referenceId", referenceId)
            addProperty("reactionName", reactionName)
        }
}
