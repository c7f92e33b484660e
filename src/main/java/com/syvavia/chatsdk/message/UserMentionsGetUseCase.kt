/*
 * Turns the mention stream for the request's gid into a single array of suggested users, filtered
 * by the typed query and capped at 10. GetMentionsUseCase supplies the stream, the first map
 * filters each PagingData by name, and the second map builds the array. firstOrError takes only
 * the first emission, or errors if the stream ends without one.
 */
package com.syvavia.chatsdk.message

import androidx.paging.ExperimentalPagingApi
import androidx.paging.filter
import androidx.paging.map
import co.elvivik.publicchat.uikit.domain.GetMentionsUseCase
import com.syvavia.Models.UserDB
import com.syvavia.common.usecase.BaseLegacyUC
import com.syvavia.presentation.chatroom.view.compose.mention.request.MentionsRequest
import com.syvavia.thread_.model.User
import io.reactivex.rxjava3.core.Single

object UserMentionsGetUseCase : BaseLegacyUC {
    @ExperimentalPagingApi
    fun execute(mentionRequest: MentionsRequest): Single<Array<UserDB>> {

        // Created once per execute call and captured by the second map, so every emission of the
        // stream shares this list.
        val mentionList = mutableListOf<UserDB>()

        return GetMentionsUseCase()
            .execute(mentionRequest.gid).map { pages ->
                val queryString = mentionRequest.query
                pages.filter {
                    // An empty query keeps every member, so typing a bare "@" with nothing after
                    // it suggests the first 10 users.
                    if (queryString.isEmpty()) {
                        return@filter true
                    }

                    val user = User.get(it.userId)
                    // Every "@" is stripped from the query and the match ignores case, so "@ann"
                    // keeps a user named "Joanna"; a user whose fullName is null is dropped.
                    return@filter user.fullName?.contains(
                        queryString.replace(
                            "@",
                            ""
                        ), true
                    ) ?: false
                }
            }.map { pages ->
                pages.map { chatMember ->
                    mentionList.add(User.get(chatMember.userId))
                }
                // Only the first 10 users are suggested
                mentionList.filterIndexed { index, _ ->
                    index < 10
                }.toTypedArray()
            }.firstOrError()
    }
}
