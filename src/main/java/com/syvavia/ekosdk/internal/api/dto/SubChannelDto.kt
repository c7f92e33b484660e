/*
 * Holds one sub-channel record read through Gson. Three JSON keys map to differently named
 * properties: messageFeedId, lastMessageId and lastMessageTimestamp. Every property is nullable,
 * so a key missing from the response leaves null.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * isDeleted is the only var, so it can still change after parsing; every other property stays
 * fixed once built.
 */
data class SubChannelDto(
        @SerializedName("messageFeedId")
        val subChannelId: String?,
        val channelId: String?,
        val publicChannelId: String?,
        val networkId: String?,
        val channelType: String?,
        val name: String?,
        @SerializedName("lastMessageId")
        val latestMessageId: String?,
        @SerializedName("lastMessageTimestamp")
        val lastActivity: DateTime?,
        val creatorId: String?,
        val creatorPublicId: String?,
        val path: String?,
        val childCount: Int?,
        var isDeleted: Boolean?,
        val editedAt: DateTime?
) : EkoObjectDto()
