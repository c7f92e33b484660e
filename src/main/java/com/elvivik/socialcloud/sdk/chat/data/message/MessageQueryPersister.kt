/*
 * Stores one server message answer in a fixed order: users and files, then messages, then flags,
 * then the user's reactions. The steps are chained with andThen, so each one starts only after the
 * previous completes, and a failure skips the rest.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.reaction.MessageReactionEntityMapper
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Stores a message answer: the users and files it references, the messages (fresh for
 * [CACHE_MINUTES] minutes), their flags and the logged-in user's reactions on them.
 */
internal class MessageQueryPersister : QueryPersister<MessageQueryDto>() {

    override fun persist(dto: MessageQueryDto): Completable {
        // Users and files are packed into a user-list answer so that UserQueryPersister stores
        // both before the messages that reference them.
        val users = EkoUserListDto().apply {
            this.users = dto.users
            this.files = dto.files
        }
        // Computed once so every message in the answer shares one expiry; fetched at 10:00, all of
        // them expire at 10:02.
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        val messages = MessageEntityMapper().map(dto.messages).onEach { it.expiresAt = expiresAt }
        return UserQueryPersister().persist(users)
            .andThen(MessageLocalDataStore().saveMessages(messages))
            .andThen(MessageFlagLocalDataStore().saveFlags(dto.messages.associate { it.messageId to it.hashFlag }))
            .andThen(ReactionRepository().saveReactions(MessageReactionEntityMapper().map(dto.messages)))
    }

    companion object {
        const val CACHE_MINUTES = 2
    }
}
