/*
 * Gson fills one community category. Each field stays null when its key is missing, so a missing
 * isDeleted reads as null, not as false.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A community category as the server sends it. */
class EkoCommunityCategoryDto : EkoObjectDto() {

    @SerializedName("categoryId")
    var categoryId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatarFileId")
    var avatarFileId: String? = null

    @SerializedName("metadata")
    var metadata: JsonObject? = null

    @SerializedName("isDeleted")
    var isDeleted: Boolean? = null
}
