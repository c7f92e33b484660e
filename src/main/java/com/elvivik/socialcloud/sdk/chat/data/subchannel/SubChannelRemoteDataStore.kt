/*
 * Sends sub-channel requests to the server through the SubChannelApi interface, which is obtained
 * from AmityHttpClient on every call. Each method builds its request, if one is needed, and
 * returns the API's Single unchanged. Nothing is cached or written to the database here, and no
 * request is sent until the Single is subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.SubChannelUpdateRequest

import io.reactivex.rxjava3.core.Single

class SubChannelRemoteDataStore {

    fun fetchSubChannel(subChannelId: String): Single<SubChannelListDto> {
        return AmityHttpClient
            .get(SubChannelApi::class)
            .getSubChannel(subChannelId)
    }

    fun createSubChannel(channelId: String, name: String): Single<SubChannelListDto> {
        // Creation needs the parent channel id and a name, and both go in the request body.
        val request = SubChannelCreateRequest(
            channelId = channelId,
            name = name
        )
        return AmityHttpClient
            .get(SubChannelApi::class)
            .createSubChannel(request)
    }

    fun updateSubChannel(subChannelId: String, name: String): Single<SubChannelListDto> {
        // Only the name goes in the update body; the sub-channel id is passed to the API call
        // separately.
        val request = SubChannelUpdateRequest(
            name = name
        )
        return AmityHttpClient
            .get(SubChannelApi::class)
            .updateSubChannel(subChannelId, request)
    }

    fun deleteSubChannel(subChannelId: String, hardDelete: Boolean): Single<SubChannelListDto> {
        // hardDelete is passed to the API call unchanged.
        return AmityHttpClient
            .get(SubChannelApi::class)
            .deleteSubChannel(subChannelId, hardDelete)
    }

    fun querySubChannels(
        internalChannelId: String,
        excludeMainSubChannel: Boolean,
        isDeleted: Boolean? = null,
        options: QueryOptionsRequestParams
    ): Single<SubChannelQueryDto> {
        // Only limit and token are read from options, so no other field of
        // QueryOptionsRequestParams reaches the request. The internal channel id is sent as
        // channelId, and isDeleted stays null unless the caller sets it.
        return AmityHttpClient
            .get(SubChannelApi::class)
            .querySubChannels(
                channelId = internalChannelId,
                isDeleted = isDeleted,
                excludeMainSubChannel = excludeMainSubChannel,
                limit = options.limit,
                token = options.token
            )
    }
}
