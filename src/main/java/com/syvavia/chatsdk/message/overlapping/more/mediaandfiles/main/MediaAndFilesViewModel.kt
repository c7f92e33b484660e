/*
 * Supplies paged message streams for one channel, split into media messages and file messages.
 * getItems picks the query from the MediaAndFiles value. Both paths first look up the channel,
 * take its first emitted value and read its default sub-channel id, then flatMap into a paged
 * query on that id. If the channel stream ends with no value, firstOrError makes the returned
 * Flowable fail, and no message query is made.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.GetMessagesWithTagsUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

import io.reactivex.rxjava3.core.Flowable

class MediaAndFilesViewModel(
    private val channelId: String,
) : AmityViewModel {

    @ExperimentalPagingApi
    fun getItems(type: MediaAndFiles): Flowable<PagingData<AmityMessage>> {
        // FILES, like any value other than MEDIA, goes to getFiles.
        return if (type == MediaAndFiles.MEDIA) {
            getMedia()
        } else {
            getFiles()
        }
    }

    @ExperimentalPagingApi
    private fun getMedia(stackFromEnd: Boolean = false): Flowable<PagingData<AmityMessage>> {
        // Both the image and video tags go into one set, so a single query returns both kinds
        // mixed in one paged stream.
        val messageTags = AmityTags()
        messageTags.add(AmityMessage.DataType.IMAGE.apiKey)
        messageTags.add(AmityMessage.DataType.VIDEO.apiKey)
        return defaultSubChannelId().flatMapPublisher { GetMessagesWithTagsUseCase().execute(it, stackFromEnd, messageTags) }
    }

    @ExperimentalPagingApi
    private fun getFiles(stackFromEnd: Boolean = true): Flowable<PagingData<AmityMessage>> {
        // With the default of true, files come back FIRST_CREATED; only false gives LAST_CREATED.
        val orderBy = if (stackFromEnd) {
            AmityMessageQuerySortOption.FIRST_CREATED
        } else {
            AmityMessageQuerySortOption.LAST_CREATED
        }
        return defaultSubChannelId().flatMapPublisher { AmityChatClient.newMessageRepository().getMessages(it)
            .type(AmityMessage.DataType.FILE)
            .sortBy(orderBy)
            .build()
            .query() }
    }

    /** Messages are kept by sub-channel: the channel's own (default) one holds the room's messages. */
    private fun defaultSubChannelId() = GetChannelUseCase().execute(channelId).firstOrError().map { it.getDefaultSubChannelId() }
}
