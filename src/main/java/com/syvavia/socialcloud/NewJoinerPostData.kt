package com.syvavia.socialcloud

/**
 * Filled from a new-joiner custom post's serialized data; title is the line shown under the
 * joiner's name.
 */
data class NewJoinerPostData(
    val title: String?,
)
