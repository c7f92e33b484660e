package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/** A follow relation as the server sends it: [from] follows [to], with the request's status. */
class EkoFollowDto : EkoObjectDto() {

    @SerializedName("from")
    var from: String? = null

    @SerializedName("to")
    var to: String? = null

    /** "accepted", "pending", "none" or "blocked". */
    @SerializedName("status")
    var status: String? = null
}
