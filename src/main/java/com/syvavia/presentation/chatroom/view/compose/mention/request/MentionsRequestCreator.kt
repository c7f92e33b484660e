/*
 * Turns the mention token being typed, a gid and a result limit into a MentionsRequest.
 */
package com.syvavia.presentation.chatroom.view.compose.mention.request

import com.linkedin.android.spyglass.tokenization.QueryToken

object MentionsRequestCreator {

    fun create(
        queryToken: QueryToken,
        gid: String,
        limit: Int
    ): MentionsRequest {

        return MentionsRequest(
            query = query(queryToken),
            gid = gid,
            params = params(limit)
        )
    }

    private fun query(queryToken: QueryToken) = if (queryToken.tokenString == "@") "" else queryToken.tokenString

    private fun params(limit: Int) = HashMap<String, Int>().apply {
        this["limit"] = limit
    }
}
