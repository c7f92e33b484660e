/*
 * Holds the compose bar's shared state and turns user actions into send Completables. Four
 * LiveData values carry the reply parent id, the channel metadata that previews merge into,
 * whether mentions are enabled, and the compose text recorded when the last mention query began.
 * Each send method builds its payload and hands a sender to toMessageFeed, which resolves the
 * target feed from chatRoomId. Metadata updates and mention lookups use channelId instead. All
 * sends except sendImageMessage(Uri) pass getParentId().value as it stands when the sender runs.
 */
package com.syvavia.chatsdk.message

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.SendAudioMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendFileResultMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendImageMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendImageResultMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendRecognitionUseCase
import co.elvivik.publicchat.uikit.domain.SendStickerMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendTextMessageUseCase
import co.elvivik.publicchat.uikit.domain.SendTextMessageWithMentionsUseCase
import co.elvivik.publicchat.uikit.domain.SendTextMessageWithMetadataUseCase
import co.elvivik.publicchat.uikit.domain.SendVideoMessageUseCase
import co.elvivik.publicchat.uikit.domain.UpdateChannelMetaUseCase

import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionMetadata
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionMetadataCreator
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.syvavia.Models.FileIcon
import com.syvavia.chatsdk.message.adapter.viewholder.enums.CustomMessageType
import com.syvavia.chatsdk.utils.StringUtils
import com.syvavia.file.usecase.FileIconGetUseCase
import com.syvavia.image.picker.model.ImagePickResult
import com.syvavia.model.StickerDB
import com.syvavia.thread_.view.Mention
import com.syvavia.util.Stickers
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import org.json.JSONException

class ComposeBarViewModel(private val channelId: String, private val chatRoomId: String) :
    ViewModel() {

    private val _isEnableMention = MutableLiveData<Boolean>()
    private val _parentId = MutableLiveData<String>()
    private val _previousMeta = MutableLiveData<JsonObject>()
    private val _lastSentMentionQuery = MutableLiveData<String>()

    fun getChannelId() = channelId

    fun getParentId(): LiveData<String> {
        return _parentId
    }

    fun getPreviousMeta(): LiveData<JsonObject> {
        return _previousMeta
    }

    /**
     * postValue sets the parent id only when the main thread runs the post, so a send started just
     * before that still sees the old value.
     */
    fun setReplyMessage(parentId: String) {
        _parentId.postValue(parentId)
    }

    fun clearReplyMessage() {
        _parentId.postValue(null)
    }

    /**
     * Stored so that checkMentions can tell whether the text has changed since the query began.
     */
    fun setLastSentMentionQuery(lastSentMentionQuery: String) {
        _lastSentMentionQuery.postValue(lastSentMentionQuery)
    }

    fun checkMentions(
        composeText: String,
        showMentions: () -> Unit,
        hideMentions: () -> Unit
    ): LiveData<Boolean> {
        if (_lastSentMentionQuery.value == composeText && _isEnableMention.value == true) {
            showMentions()
        } else {
            hideMentions()
        }
        return _isEnableMention
    }

    fun setPreviousMeta(previousMeta: JsonObject) {
        _previousMeta.postValue(previousMeta)
    }

    /**
     * Mentions are enabled for channels with three or more members, so a two-member channel gives
     * false. Only the first channel emission is used.
     */
    fun setupEnableMention(): Completable {
        return GetChannelUseCase().execute(channelId).firstOrError()
            .doOnSuccess { channel ->
                _isEnableMention.postValue(channel.getMemberCount() >= 3)
            }.ignoreElement()
    }

    fun sendTextMessage(text: String, userMentions: List<Mention>): Completable {
        val mentionUserIds = mutableListOf<String>()
        val mentionMetadataList = mutableListOf<AmityMentionMetadata>()

        // A mention with a gid adds a CHANNEL entry. A mention with a uid adds the user id and a
        // USER entry. Both take their positions from the mention's indices.
        userMentions.forEach {
            it.gid?.let { gid ->
                mentionMetadataList.add(
                    AmityMentionMetadata.CHANNEL(
                        it.indices.location,
                        it.indices.length
                    )
                )
            }
            it.uid?.let { uid ->
                mentionUserIds.add(uid)
                mentionMetadataList.add(
                    AmityMentionMetadata.USER(
                        uid,
                        it.indices.location,
                        it.indices.length
                    )
                )
            }
        }

        val mentionMetadata = AmityMentionMetadataCreator(mentionMetadataList).create()
        val previewLinks = StringUtils.extractUrls(text)
        val metadata = JsonObject()

        // Metadata is built only when the text has links. The mentioned array is serialized, its
        // backslashes removed, and reparsed, then stored beside a urls array.
        if (previewLinks.isNotEmpty()) {
            if (mentionMetadataList.isNotEmpty()) {
                val json = mentionMetadata.asJsonObject["mentioned"].toString()
                metadata.add("mentioned", JsonParser.parseString(json.replace("\\", "")))
            }
            metadata.add("urls", urls(previewLinks))
        }

        // Branch choice: any link uses the metadata send, with mentions carried only inside the
        // metadata. No link and no mention uses the plain send. Otherwise the mentions send runs
        // with the user ids. Text with one user mention and no link takes the third branch.
        return toMessageFeed { feedId -> when {
            previewLinks.isNotEmpty() -> {
                SendTextMessageWithMetadataUseCase().execute(feedId, text, getParentId().value, metadata)
            }
            mentionMetadataList.isEmpty() -> {
                SendTextMessageUseCase().execute(feedId, text, getParentId().value)
            }
            else -> {
                SendTextMessageWithMentionsUseCase().execute(
                    feedId,
                    text,
                    mentionUserIds,
                    mentionMetadata,
                    getParentId().value
                )
            }
        } }
    }

    /**
     * Sends to the room's message feed: a room opened with its channel's id sends to the channel's default
     * sub-channel (where its message list reads), a topic to its own sub-channel (no channel has that id: the lookup
     * fails and the id is used as it is).
     */
    private fun toMessageFeed(send: (String) -> Completable): Completable =
        GetChannelUseCase().execute(chatRoomId).firstOrError().map { it.getDefaultSubChannelId() }
            .onErrorReturnItem(chatRoomId).flatMapCompletable { send(it) }

    /**
     * Builds a latestMessage object with previewType and, when given, textPreview. If previous
     * metadata is held, the key is written into that same held JsonObject, so each call overwrites
     * it there, and that object is sent. If not, the channel is read once, and a deep copy of its
     * metadata, or an empty object, gets the key, leaving the channel's own object untouched.
     */
    fun updateMeta(type: String, previewLine: String? = null): Completable {
        val latestMessage = JsonObject()
        latestMessage.addProperty("previewType", type)

        if (previewLine != null) {
            latestMessage.addProperty("textPreview", previewLine)
        }

        if (_previousMeta.value != null) {
            _previousMeta.value?.add("latestMessage", latestMessage)
            return _previousMeta.value?.let { UpdateChannelMetaUseCase().execute(channelId, it) }
                ?: UpdateChannelMetaUseCase().execute(
                    channelId,
                    JsonObject().apply { add("latestMessage", latestMessage) })
        } else {
            return GetChannelUseCase().execute(channelId).firstOrError().flatMapCompletable { channel ->
                UpdateChannelMetaUseCase().execute(
                    channelId,
                    (channel.getMetadata()?.deepCopy() ?: JsonObject()).apply { add("latestMessage", latestMessage) })
            }
        }
    }

    /**
     * Each link becomes an object holding the link with showPreview true, in the order the links
     * appear in the text.
     */
    private fun urls(previewLinks: List<String>): JsonArray {
        val urls = JsonArray()

        previewLinks.forEach {
            val urlObject = JsonObject()
            try {
                urlObject.addProperty("url", it)
                urlObject.addProperty("showPreview", true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            urls.add(urlObject)
        }

        return urls
    }

    fun sendImageMessage(uri: Uri): Completable {
        return toMessageFeed { SendImageMessageUseCase().execute(it, uri) }
    }

    /**
     * Sends one message per upload spec. flatMapCompletable runs them together, completes when all
     * have completed, and fails on the first error. An empty spec list completes at once.
     */
    fun sendImageMessage(result: ImagePickResult): Completable {
        return toMessageFeed { feedId -> Flowable.fromIterable(result.imageUploadSpecs)
            .flatMapCompletable {
                with(it) {
                    SendImageResultMessageUseCase()
                        .execute(
                            feedId,
                            uri,
                            caption,
                            useOriginalSize(),
                            getParentId().value,
                        )
                }
            } }
    }

    fun sendFileMessage(uri: Uri): Completable {
        return toMessageFeed { SendFileResultMessageUseCase().execute(it, uri, getParentId().value) }
    }

    fun sendAudioMessage(audioFileUri: Uri): Completable {
        return toMessageFeed { SendAudioMessageUseCase().execute(it, audioFileUri, getParentId().value) }
    }

    /**
     * The payload is type set to the sticker key plus a sticker object whose path is the Stickers
     * reference for the package and sticker. renderReplyMessage reads that type back.
     */
    fun sendStickerMessage(packageId: String, sticker: StickerDB): Completable {
        val customData = JsonObject().apply {
            addProperty("type", CustomMessageType.STICKER.apiKey)
            add("sticker", JsonObject().apply {
                addProperty("path", Stickers.reference(packageId, sticker))
            })
        }
        return toMessageFeed { SendStickerMessageUseCase().execute(it, customData, getParentId().value) }
    }

    /**
     * The payload is type set to the recognition key plus a recognition object holding the id.
     */
    fun sendRecognitionMessage(recognitionId: String): Completable {
        val customData = JsonObject().apply {
            addProperty("type", CustomMessageType.RECOGNITION.apiKey)
            add("recognition", JsonObject().apply {
                addProperty("recognitionId", recognitionId)
            })
        }
        return toMessageFeed { SendRecognitionUseCase().execute(it, customData, getParentId().value) }
    }

    fun sendVideoMessage(uri: Uri): Completable {
        return toMessageFeed { SendVideoMessageUseCase().execute(it, uri, getParentId().value) }
    }

    /**
     * The icon is chosen by the file's extension alone.
     */
    fun getFileIcon(file: AmityFile): Single<FileIcon> {
        return FileIconGetUseCase().execute(file.getFileExtension())
    }

    fun deleteMessage(messageId: String): Completable {
        return DeleteMessageUseCase().execute(messageId)
    }
}
