/*
 * Forwards each call to CommunityApi through the shared AmityHttpClient and returns the RxJava 3
 * result unchanged. The only reshaping happens in queryCommunities. There empty strings become
 * null so Retrofit drops them, and the paging options object is split into its limit and token.
 * Nothing is stored here; the repository persists answers.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Thin wrapper over [CommunityApi]. */
internal class CommunityRemoteDataStore {

    /**
     * Looked up on every call, not held in a field.
     */
    private fun api() = AmityHttpClient.get(CommunityApi::class)

    fun getCommunity(communityId: String): Single<CommunityListQueryDto> = api().getCommunity(communityId)

    fun createCommunity(body: JsonObject): Single<CommunityListQueryDto> = api().createCommunity(body)

    fun updateCommunity(communityId: String, body: JsonObject): Single<CommunityListQueryDto> =
        api().updateCommunity(communityId, body)

    fun deleteCommunity(communityId: String): Completable = api().deleteCommunity(communityId)

    /**
     * filter and sortBy are passed as already-converted strings; this method does not translate
     * them.
     */
    fun queryCommunities(
        keyword: String?,
        categoryId: String?,
        filter: String?,
        sortBy: String?,
        isDeleted: Boolean?,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> = api().queryCommunities(
        keyword?.takeIf { it.isNotEmpty() },
        categoryId?.takeIf { it.isNotEmpty() },
        filter,
        sortBy,
        isDeleted,
        options.limit,
        options.token
    )

    /**
     * A non-null Int here always sends options[limit].
     */
    fun getTrendingCommunities(limit: Int): Single<CommunityListQueryDto> = api().getTrendingCommunities(limit)

    /**
     * Same as trending, against the recommended endpoint.
     */
    fun getRecommendedCommunities(limit: Int): Single<CommunityListQueryDto> = api().getRecommendedCommunities(limit)

    /**
     * Returns the server's answer unsaved; the repository stores it.
     */
    fun joinCommunity(communityId: String): Single<CommunityListQueryDto> = api().joinCommunity(communityId)

    /**
     * Same as join; the answer is not stored here.
     */
    fun leaveCommunity(communityId: String): Single<CommunityListQueryDto> = api().leaveCommunity(communityId)

    /**
     * The raw JSON object is returned with no parsing.
     */
    fun getNotificationSettings(communityId: String): Single<JsonObject> = api().getNotificationSettings(communityId)

    /**
     * The body goes out as given.
     */
    fun setNotificationSettings(communityId: String, body: JsonObject): Completable =
        api().setNotificationSettings(communityId, body)
}
