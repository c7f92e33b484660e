package com.elvivik.socialcloud.sdk.helper.core.mention

/**
 * Where a mention sits in a text: [index] of its first character and its [length]; a user mention
 * also names the user.
 */
sealed class AmityMentionMetadata(val index: Int, val length: Int) {

    class USER(val userId: String, index: Int, length: Int) : AmityMentionMetadata(index, length)

    class CHANNEL(index: Int, length: Int) : AmityMentionMetadata(index, length)
}
