package com.syvavia.ekosdk.internal.repository.comment

/**
 * One loaded page of a list (comments, messages): the token of the next page (empty at the end)
 * and the ids of the loaded items, in order.
 */
data class CommentLoadResult(
    val token: String,
    val ids: List<String>
)
