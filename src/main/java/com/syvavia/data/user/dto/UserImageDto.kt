package com.syvavia.data.user.dto

import com.google.gson.annotations.SerializedName

/**
 * A photo of a user's gallery, as the app server sends it.
 */
class UserImageDto {
    @SerializedName("_id")
    var id: String? = null
    var imageKey: String? = null
    var createdAt: String? = null
}
