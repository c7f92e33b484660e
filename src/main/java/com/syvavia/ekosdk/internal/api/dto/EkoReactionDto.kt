package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * One reaction as a real-time event carries it: who reacted how on what. [eventName] is set by the
 * SDK to "add" or "remove" for the event it came with.
 */
class EkoReactionDto(
    @SerializedName("reactionId")
    val reactionId: String? = null,
    @SerializedName("reactionName")
    val reactionName: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("referenceId")
    val referenceId: String? = null,
    @SerializedName("referenceType")
    val referenceType: String? = null
) : EkoObjectDto() {

    var eventName: String? = null
}
