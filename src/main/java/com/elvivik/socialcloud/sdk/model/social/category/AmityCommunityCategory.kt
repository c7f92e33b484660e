/*
 * Holds one community category's data, and only code in the same module can build it through the
 * internal constructor. Every field is fixed at construction except the avatar image. Internal
 * setAvatar can fill in or replace that image later, while getAvatarFileId keeps the id the
 * category was built with.
 */
package com.elvivik.socialcloud.sdk.model.social.category

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.google.gson.JsonObject
import org.joda.time.DateTime

/**
 * A category communities can be filed under, as the SDK hands it to the app.
 */
class AmityCommunityCategory internal constructor(
    private val categoryId: String,
    private val name: String,
    private val avatarFileId: String?,
    private var avatarData: AmityImage?,
    private val metadata: JsonObject?,
    private val isDeleted: Boolean,
    private val createdAt: DateTime?,
    private val updatedAt: DateTime?
) {

    fun getCategoryId(): String = categoryId

    fun getName(): String = name

    fun getAvatarFileId(): String? = avatarFileId

    fun getAvatar(): AmityImage? = avatarData

    internal fun setAvatar(avatar: AmityImage?) {
        avatarData = avatar
    }

    fun getMetadata(): JsonObject? = metadata

    fun isDeleted(): Boolean = isDeleted

    fun getCreatedAt(): DateTime? = createdAt

    fun getUpdatedAt(): DateTime? = updatedAt
}
