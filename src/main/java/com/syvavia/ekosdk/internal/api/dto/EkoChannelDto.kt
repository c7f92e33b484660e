package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/** A channel as the server sends it; [internalChannelId] ("_id") is also its default sub-channel's id. */
class EkoChannelDto(
    @SerializedName("channelId")
    val channelId: String? = null,
    @SerializedName("_id")
    val internalChannelId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("avatarFileId")
    val avatarFileId: String? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null,
    @SerializedName("tags")
    val tags: AmityTags? = null,
    @SerializedName("memberCount")
    val memberCount: Int? = null,
    @SerializedName("moderatorMemberCount")
    val moderatorMemberCount: Int? = null,
    @SerializedName("messageCount")
    val messageCount: Int? = null,
    @SerializedName("isRateLimited")
    val isRateLimited: Boolean? = null,
    @SerializedName("isMuted")
    val isMuted: Boolean? = null,
    @SerializedName("isDeleted")
    val isDeleted: Boolean? = null,
    @SerializedName("lastActivity")
    val lastActivity: DateTime? = null,
    @SerializedName("path")
    val path: String? = null
) : EkoObjectDto()
