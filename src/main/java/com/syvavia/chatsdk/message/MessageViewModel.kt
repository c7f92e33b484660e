/*
 * Gives MessageFragment the data for one chat room id: paged messages, the channel, its latest
 * message, deletion, reading state, and the metadata update made after a delete. getLatestMessage
 * caches the channel metadata in a LiveData. updateMeta reuses that cache when it is filled and
 * otherwise loads the channel itself.
 */
package com.syvavia.chatsdk.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.GetMessagesUseCase
import co.elvivik.publicchat.uikit.domain.StartReadingUseCase
import co.elvivik.publicchat.uikit.domain.StopReadingUseCase
import co.elvivik.publicchat.uikit.domain.UpdateChannelMetaUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class MessageViewModel(private val chatRoomId: String) : AmityViewModel {

    private val _metaData = MutableLiveData<JsonObject>()
    private val _lastMessage = MutableLiveData<AmityMessage>()
    val metadata: LiveData<JsonObject>
        get() = _metaData

    val lastMessage: LiveData<AmityMessage>
        get() = _lastMessage

    @ExperimentalPagingApi
    fun getMessages(): Flowable<PagingData<AmityMessage>> {
        // A room is opened with its channel's id, whose messages are in the channel's default sub-channel; a topic
        // or broadcast with its sub-channel's id (no channel's: that lookup fails and the id is used as it is).
        return GetChannelUseCase().execute(chatRoomId).firstOrError().map { it.getDefaultSubChannelId() }
            .onErrorReturnItem(chatRoomId).flatMapPublisher { GetMessagesUseCase().execute(it, false) }
    }

    fun getChannel(): Flowable<AmityChannel> {
        return GetChannelUseCase().execute(chatRoomId)
    }

    fun startReading() {
        StartReadingUseCase().execute(chatRoomId)
    }

    fun stopReading() {
        StopReadingUseCase().execute(chatRoomId)
    }

    fun deleteMessage(messageId: String): Completable {
        return DeleteMessageUseCase().execute(messageId)
    }

    fun getLatestMessage(): Flowable<AmityMessage> {
        return GetChannelUseCase().execute(chatRoomId)
            .firstElement()
            .flatMapPublisher {
                // postValue lets this run on any thread, but the value reaches metadata later on
                // the main thread, so updateMeta called right after may still see null.
                _metaData.postValue(it.metadata)
                // Only the first channel emission is used; the query then streams the channel's
                // latest message that is not deleted.
                it.latestMessage().isDeleted(false).build().query()
            }
    }

    fun setLastMessage(lastMessage: AmityMessage) {
        _lastMessage.postValue(lastMessage)
    }


    fun updateMeta(): Completable {
        println("JANE----> ${_metaData.value}")
        val obj = JsonObject()
        obj.addProperty("previewType", "deleted")
        // For example, a cached {"a":1} becomes {"a":1,"latestMessage":{"previewType":"deleted"}},
        // changed in place in the cached object. With nothing cached, the channel's metadata (or
        // an empty object) is deep-copied, extended the same way and sent.
        _metaData.value?.add("latestMessage",obj)
        return _metaData.value?.let {
            println("JANE----> ${_metaData.value}")
            UpdateChannelMetaUseCase().execute(
                chatRoomId, it
            )
        } ?: kotlin.run {
            GetChannelUseCase().execute(chatRoomId).firstOrError().flatMapCompletable { channel ->
                val metaData = channel.metadata?.deepCopy() ?: JsonObject()
                metaData.add("latestMessage", obj)
                UpdateChannelMetaUseCase().execute(
                    chatRoomId, metaData
                )
            }
        }
    }


}
