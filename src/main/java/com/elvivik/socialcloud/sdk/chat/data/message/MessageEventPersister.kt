package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRepository
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Stores a message event: the messages as in a query answer; for a reaction event (a message with
 * its latestReaction), the reaction of the logged-in user is added or removed too.
 */
internal class MessageEventPersister : QueryPersister<MessageQueryDto>() {

    override fun persist(dto: MessageQueryDto): Completable =
        Completable.defer {
            // An event can arrive after a newer copy was stored (e.g. a message.created event persisted after the
            // sender's edit): an older copy does not replace it.
            dto.messages = dto.messages.filterNot { isOlderThanStored(it) }
            MessageQueryPersister().persist(dto)
        }
            .andThen(Completable.fromAction {
                val myUserId = EkoAccountCache.getMyUserId().get() ?: return@fromAction
                dto.messages.forEach { message ->
                    val reaction = message.latestReaction ?: return@forEach
                    val name = reaction.reactionName ?: return@forEach
                    if (reaction.userId != myUserId) {
                        return@forEach
                    }
                    when (reaction.eventName) {
                        "add" -> UserDatabase.get().reactionDao().insert(
                            ReactionRepository().createMyReaction(AmityReactionReferenceType.MESSAGE, message.messageId, name)
                        )
                        "remove" -> UserDatabase.get().reactionDao().deleteReaction(
                            AmityReactionReferenceType.MESSAGE.apiKey, message.messageId, myUserId, name
                        )
                    }
                }
            }.subscribeOn(Schedulers.io()))

    private fun isOlderThanStored(message: EkoMessageDto): Boolean {
        val incoming = message.updatedAt ?: return false
        val stored = MessageLocalDataStore().getMessage(message.messageId)?.updatedAt ?: return false
        return incoming.isBefore(stored)
    }
}
