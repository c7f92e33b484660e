package com.syvavia.socialcloud

/**
 * Filled from a thumbs-up custom post's serialized data: who sent it, the message and the kind of
 * thumbs-up (shown as the title). The receiver is the post's target user.
 */
data class ThumbsUpPostData(
    val senderId: String?,
    val text: String?,
    val type: String?,
)
