/*
 * Collects profile changes in a Builder and sends them as one UserUpdateOption to
 * UserRepository.updateUser, for the user id the builder was made with. Any field whose setter is
 * never called stays null in the option. build can be called more than once, and each result holds
 * the builder's values at that moment.
 */
package com.elvivik.socialcloud.sdk.api.core.user.update

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/** A change of the logged-in user's profile. */
class AmityUserUpdate private constructor(
    private val userId: String,
    private val option: UserUpdateOption
) {

    /** Sends the change; the user as stored afterwards. */
    fun update(): Single<AmityUser> = UserRepository().updateUser(userId, option)

    class Builder internal constructor(private val userId: String) {
        private var displayName: String? = null
        private var description: String? = null
        private var avatarFileId: String? = null
        private var avatarCustomUrl: String? = null
        private var metadata: JsonObject? = null

        fun displayName(displayName: String) = apply { this.displayName = displayName }

        fun description(description: String) = apply { this.description = description }

        // Keeps only the image's fileId, not the image itself.
        fun avatar(avatar: AmityImage) = apply { this.avatarFileId = avatar.fileId }

        // The custom URL and the uploaded avatar go to separate fields, so both can be set on one
        // update.
        fun avatarCustomUrl(url: String) = apply { this.avatarCustomUrl = url }

        fun metadata(metadata: JsonObject) = apply { this.metadata = metadata }

        // Fields left unset reach UserUpdateOption as null.
        fun build(): AmityUserUpdate = AmityUserUpdate(
            userId,
            UserUpdateOption(
                displayName = displayName,
                description = description,
                avatarFileId = avatarFileId,
                avatarCustomUrl = avatarCustomUrl,
                metadata = metadata
            )
        )
    }
}
