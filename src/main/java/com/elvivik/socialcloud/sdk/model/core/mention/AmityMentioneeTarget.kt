package com.elvivik.socialcloud.sdk.model.core.mention

import com.google.gson.annotations.SerializedName

/**
 * The mentions sent with a message, post or comment: [type] "user" with the mentioned users' ids,
 * or "channel" (everyone in the channel).
 */
data class AmityMentioneeTarget(
    @SerializedName("type")
    val type: String,
    @SerializedName("userIds")
    val userIds: List<String> = emptyList()
)
