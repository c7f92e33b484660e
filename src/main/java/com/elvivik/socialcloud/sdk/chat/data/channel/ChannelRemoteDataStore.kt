/*
 * Wraps each channel endpoint of ChannelApi in a deferred Rx call, so no request is built or sent
 * until something subscribes, and each subscription gets the API client from AmityHttpClient
 * again. Queries pass null instead of an empty list or keyword and leave the other arguments as
 * given. Member, role and ban calls share one JSON body that holds a userIds array. Every answer
 * comes back raw, as a ChannelEventDto or JsonObject, for the repositories and mediators to
 * persist.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The channels on the server. */
internal class ChannelRemoteDataStore {

    /**
     * Called inside each defer, so the client is looked up when a call is subscribed, not when
     * this store is created; subscribing again, as a retry does, looks it up again.
     */
    private fun api(): ChannelApi = AmityHttpClient.get(ChannelApi::class)

    fun getChannel(channelId: String): Single<ChannelEventDto> = Single.defer { api().getChannel(channelId) }

    /**
     * Empty types, tags or excludeTags become null, while filter and isDeleted go through
     * unchanged. The options carry either a limit for a first page or a token for a later one, as
     * the mediators build them.
     */
    fun queryChannels(
        types: List<String>,
        filter: String,
        tags: List<String>,
        excludeTags: List<String>,
        isDeleted: Boolean?,
        options: QueryOptionsRequestParams
    ): Single<ChannelEventDto> = Single.defer {
        api().queryChannels(
            types.takeIf { it.isNotEmpty() },
            filter,
            tags.takeIf { it.isNotEmpty() },
            excludeTags.takeIf { it.isNotEmpty() },
            isDeleted,
            options.limit,
            options.token
        )
    }

    /**
     * The body goes through untouched; the caller builds all of its fields.
     */
    fun createChannel(body: JsonObject): Single<ChannelEventDto> = Single.defer { api().createChannel(body) }

    fun updateChannel(channelId: String, body: JsonObject): Single<ChannelEventDto> =
        Single.defer { api().updateChannel(channelId, body) }

    fun joinChannel(channelId: String): Single<ChannelEventDto> = Single.defer { api().joinChannel(channelId) }

    fun leaveChannel(channelId: String): Single<ChannelEventDto> = Single.defer { api().leaveChannel(channelId) }

    /**
     * The body is {"userIds": [...]}; an empty list still sends an empty array.
     */
    fun addMembers(channelId: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().addMembers(channelId, userIdsBody(userIds)) }

    fun removeMembers(channelId: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().removeMembers(channelId, userIdsBody(userIds)) }

    /**
     * A keyword that is null or empty becomes null, as do empty memberships and roles lists.
     */
    fun queryMembers(
        channelId: String,
        memberships: List<String>,
        roles: List<String>,
        keyword: String?,
        options: QueryOptionsRequestParams
    ): Single<ChannelEventDto> = Single.defer {
        api().queryMembers(
            channelId,
            memberships.takeIf { it.isNotEmpty() },
            roles.takeIf { it.isNotEmpty() },
            keyword?.takeIf { it.isNotEmpty() },
            options.limit,
            options.token
        )
    }

    /**
     * The role is added to the same body next to userIds, so one request gives the role to every
     * listed user, e.g. {"userIds": ["a", "b"], "role": "r"}.
     */
    fun addRole(channelId: String, role: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().addRole(channelId, userIdsBody(userIds).apply { addProperty("role", role) }) }

    fun removeRole(channelId: String, role: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().removeRole(channelId, userIdsBody(userIds).apply { addProperty("role", role) }) }

    fun banMembers(channelId: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().banMembers(channelId, userIdsBody(userIds)) }

    fun unbanMembers(channelId: String, userIds: List<String>): Single<ChannelEventDto> =
        Single.defer { api().unbanMembers(channelId, userIdsBody(userIds)) }

    /**
     * Gives only success or failure; no answer body is read for start or stop reading.
     */
    fun startReading(channelId: String): Completable = Completable.defer { api().startReading(channelId) }

    fun stopReading(channelId: String): Completable = Completable.defer { api().stopReading(channelId) }

    fun getNotificationSettings(channelId: String): Single<JsonObject> =
        Single.defer { api().getNotificationSettings(channelId) }

    /**
     * The flag is sent as {"isPushNotifiable": isEnabled}, and nothing in the answer is read.
     */
    fun setNotificationSettings(channelId: String, isEnabled: Boolean): Completable = Completable.defer {
        api().setNotificationSettings(channelId, JsonObject().apply { addProperty("isPushNotifiable", isEnabled) })
    }

    /**
     * Each call builds a fresh object, so the "role" that addRole and removeRole add never reaches
     * another request. The ids keep the order of the list.
     */
    private fun userIdsBody(userIds: List<String>) = JsonObject().apply {
        add("userIds", JsonArray().apply { userIds.forEach { add(it) } })
    }
}
