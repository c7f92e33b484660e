/*
 * Copies the id, name and avatar link of an SDK user into a record that compares by value.
 */
package com.syvavia.chatsdk.member.adapter

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/**
 * A chat SDK user in the member list.
 */
data class AmityDirectoryUser(
    override val userId: String,
    override val displayName: String?,
    override val avatarUrl: String?
) : DirectoryUser {

    /**
     * With no avatar, avatarUrl is null; otherwise it is the medium-size image's URL.
     */
    constructor(user: AmityUser) : this(
        user.getUserId(),
        user.getDisplayName(),
        user.getAvatar()?.getUrl(AmityImage.Size.MEDIUM)
    )
}
