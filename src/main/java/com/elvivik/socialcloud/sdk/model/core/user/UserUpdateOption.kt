package com.elvivik.socialcloud.sdk.model.core.user

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** What to change of the logged-in user; null fields stay as they are. */
data class UserUpdateOption(
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("avatarFileId")
    val avatarFileId: String? = null,
    @SerializedName("avatarCustomUrl")
    val avatarCustomUrl: String? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null
)
