package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/** A user as the server sends it. [mid] ("_id") is the user's internal id. */
class EkoUserDto(
    @SerializedName("_id")
    val mid: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("roles")
    val roles: AmityRoles? = null,
    @SerializedName("permissions")
    val permissions: AmityPermissions? = null,
    @SerializedName("flagCount")
    val flagCount: Int? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null,
    @SerializedName("avatarFileId")
    val avatarFileId: String? = null,
    @SerializedName("avatarCustomUrl")
    val avatarCustomUrl: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("isGlobalBan")
    val isGlobalBan: Boolean? = null,
    @SerializedName("isDeleted")
    val isDeleted: Boolean? = null
) : EkoObjectDto()
