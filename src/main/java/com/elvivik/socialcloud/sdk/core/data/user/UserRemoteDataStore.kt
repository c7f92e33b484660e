/*
 * Wraps the user endpoints of the HTTP API in RxJava Singles. Because of Single.defer, each call
 * looks up the API and sends its request only when the Single is subscribed, and again on each
 * subscription.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.core.Single

/** The users on the server. */
internal class UserRemoteDataStore {

    /**
     * The API is looked up on each request rather than held in a field, so requests use what
     * AmityHttpClient gives at that moment.
     */
    private fun api(): UserApi = AmityHttpClient.get(UserApi::class)

    fun getUser(userId: String): Single<EkoUserListDto> = Single.defer { api().getUser(userId) }

    /**
     * Of the options, only the limit and token are sent; sortBy is already the server's key
     * string.
     */
    fun queryUsers(keyword: String?, sortBy: String?, options: QueryOptionsRequestParams): Single<EkoUserListDto> =
        Single.defer { api().queryUsers(keyword, sortBy, options.limit, options.token) }

    fun updateUser(option: UserUpdateOption): Single<EkoUserListDto> = Single.defer { api().updateUser(option) }

    fun flagUser(userId: String): Single<EkoUserListDto> = Single.defer { api().flagUser(userId) }

    fun unflagUser(userId: String): Single<EkoUserListDto> = Single.defer { api().unflagUser(userId) }

    fun isFlaggedByMe(userId: String): Single<JsonObject> = Single.defer { api().isFlaggedByMe(userId) }
}
