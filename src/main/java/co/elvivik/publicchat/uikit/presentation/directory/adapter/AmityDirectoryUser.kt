package co.elvivik.publicchat.uikit.presentation.directory.adapter

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/**
 * A user of the chat SDK (or a kit friend) in the directory.
 */
data class AmityDirectoryUser(
    private val id: String,
    private val name: String?,
    private val avatar: String?
) : DirectoryUser {

    constructor(user: AmityUser) : this(
        user.getUserId(),
        user.getDisplayName(),
        user.getAvatar()?.getUrl(AmityImage.Size.MEDIUM)
    )

    override fun getUserId(): String = id

    override fun getDisplayName(): String? = name

    override fun getAvatarUrl(): String? = avatar
}
