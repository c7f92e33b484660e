/*
 * Stores messages that arrive in created-message events. The batch of payloads is first merged
 * into one MessageQueryDto and saved through MessageEventPersister. The merged messages then
 * advance each reader's read-to segment and the sub-channel message counts. The three steps are
 * chained with andThen, so they run in order and a failure in one skips the steps after it. The
 * merge runs inside fromCallable, so it happens only when the returned Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.channel.reader.ChannelReaderRepository
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class MessageCreatedEventPersister : QueryPersister<List<MessageQueryDto>>() {

    override fun persist(list: List<MessageQueryDto>): Completable {
        return Single.fromCallable {
            mergePayload(list)
        }
            .flatMapCompletable {
                MessageEventPersister().persist(it)
                    .andThen (updateReadToSegment(it.messages))
                    .andThen(updateMessageCount(it.messages))
            }
    }

    private fun mergePayload(list: List<MessageQueryDto>): MessageQueryDto {
        val messageQueryDto = MessageQueryDto()
        list.forEach { dto ->
            messageQueryDto.messages = messageQueryDto.messages + dto.messages
            messageQueryDto.users = messageQueryDto.users + dto.users
            messageQueryDto.files = messageQueryDto.files + dto.files
        }
        return messageQueryDto
    }

    private fun updateMessageCount(messages: List<EkoMessageDto>) =
        Flowable.fromIterable(messages)
            .flatMapCompletable {
                ChannelLocalDataStore().updateDefaultSubChannelMessageCount(
                    it.channelId, it.subChannelId, it.segment
                )
            }

    private fun updateReadToSegment(messages: List<EkoMessageDto>): Completable {
        return Flowable.fromIterable(messages)
            .flatMapCompletable { message ->
                ChannelReaderRepository().updateReadToSegment(
                    conversationId = message.channelId,
                    parentId = message.subChannelId,
                    userId = message.userId,
                    readToSegment = message.segment
                )
            }
    }
}
