package com.elvivik.socialcloud.sdk.model.core.content

/**
 * The network's content checks: whether text is checked for banned words and links (with the
 * links that are allowed), and whether images are moderated.
 */
data class AmityContentCheck(
    val isBlockWordEnabled: Boolean,
    val isLinkBlockingEnabled: Boolean,
    val allowedLinks: List<String>,
    val isImageModerationEnabled: Boolean
)
