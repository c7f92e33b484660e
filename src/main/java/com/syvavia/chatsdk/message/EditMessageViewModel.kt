/*
 * Backs message editing. getMessages streams the message being edited, and editMessage rebuilds
 * text, mentions and metadata and applies the edit. getLatestMessage reads the channel once, keeps
 * its metadata and streams the latest non-deleted message; updateMeta writes a text preview into
 * that kept metadata. Metadata and the last message are stored with postValue, so readers see them
 * only after the main thread runs the posts.
 */
package com.syvavia.chatsdk.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.elvivik.publicchat.uikit.domain.GetChannelUseCase
import co.elvivik.publicchat.uikit.domain.GetMessageUseCase
import co.elvivik.publicchat.uikit.domain.UpdateChannelMetaUseCase
import co.elvivik.publicchat.uikit.presentation.base.AmityViewModel

import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionMetadata
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionMetadataCreator
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.thread_.view.Mention
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

import java.util.regex.Pattern

import org.json.JSONException

class EditMessageViewModel(private val messageId: String) : AmityViewModel {

    /**
     * Channel metadata posted by getLatestMessage; updateMeta merges the preview into it.
     */
    private val _metaData = MutableLiveData<JsonObject>()
    /**
     * Latest channel message, set by the activity and checked before the preview is written.
     */
    private val _lastMessage = MutableLiveData<AmityMessage>()

    fun getMetadata(): LiveData<JsonObject> {
        return _metaData
    }

    fun getLastMessage(): LiveData<AmityMessage> {
        return _lastMessage
    }

    fun getMessages(): Flowable<AmityMessage> {
        return GetMessageUseCase().execute(messageId)
    }

    fun editMessage(text: String, userMentions: List<Mention>): Completable {
        val mentionUserIds = mutableListOf<String>()
        val mentionMetadataList = mutableListOf<AmityMentionMetadata>()

        // A mention with a gid adds a CHANNEL entry. A mention with a uid adds the user id and a
        // USER entry at its indices.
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
        val previewLinks = extractUrls(text)
        var metadataResult: JsonObject = JsonObject()
        // Metadata choice: with links, the mentioned array, with its backslashes removed, is
        // stored beside a urls array. With mentions but no links, the whole mention metadata is
        // used. With neither, the metadata is an empty object.
        when {
            previewLinks.isNotEmpty() -> {
                if (!mentionMetadataList.isNullOrEmpty()) {
                    val json = mentionMetadata.asJsonObject["mentioned"].toString()
                    val mentionedObject = JsonParser.parseString(json.replace("\\", ""))

                    metadataResult.add("mentioned", mentionedObject)
                }

                val urlObject = urls(previewLinks)
                metadataResult.add("urls", urlObject)
            }
            !mentionMetadataList.isNullOrEmpty() -> {
                metadataResult = mentionMetadata
            }
        }

        // Fetches the message once and assumes text data. mentionChannel is added when any mention
        // has a gid.
        return GetMessageUseCase()
            .execute(messageId)
            .firstOrError()
            .flatMapCompletable {
                (it.getData() as AmityMessage.Data.TEXT)
                    .edit()
                    .text(text)
                    .mentionUsers(mentionUserIds)
                    .let { builder -> if (userMentions.any { m -> m.gid != null }) builder.mentionChannel() else builder }
                    .metadata(metadataResult)
                    .build()
                    .apply()
            }
    }

    /**
     * Each link becomes an object holding the link with showPreview true.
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

    /**
     * Collects every match of the case-insensitive pattern from left to right; text with no match
     * gives an empty list.
     */
    private fun extractUrls(text: String): List<String> {
        val containedUrls: MutableList<String> = ArrayList()
        val urlRegex =
            "((http://|https://)?(www.)?" + "(([a-zA-Z0-9-]){2,2083}\\.){1,4}" + "([a-zA-Z]){2,6}(/(([a-zA-Z-_/.0-9#:?=&;,]){0,2083})?){0,2083}?" + "[^ \\n]*)"
        val pattern = Pattern.compile(urlRegex, Pattern.CASE_INSENSITIVE)
        val urlMatcher = pattern.matcher(text)

        while (urlMatcher.find()) {
            containedUrls.add(text.substring(urlMatcher.start(0), urlMatcher.end(0)))
        }

        return containedUrls
    }

    fun setLastMessage(lastMessage: AmityMessage) {
        _lastMessage.postValue(lastMessage)
    }

    /**
     * Only the first channel emission is used. Its metadata is posted before the latest-message
     * query starts.
     */
    fun getLatestMessage(channelId: String): Flowable<AmityMessage> {
        return GetChannelUseCase()
            .execute(channelId)
            .firstElement()
            .flatMapPublisher {
                _metaData.postValue(it.getMetadata())
                it.latestMessage()
                    .isDeleted(false)
                    .build()
                    .query()
            }
    }

    /**
     * The preview type is always text. If metadata is held, latestMessage is written into that
     * object and the whole object is sent. If not, only an object holding latestMessage is sent.
     */
    fun updateMeta(channelId: String, previewLine: String? = null): Completable {
        val latestMessage = JsonObject()
        latestMessage.addProperty("previewType", "text")

        if (previewLine != null) {
            latestMessage.addProperty("textPreview", previewLine)
        }

        if (_metaData.value != null) {
            _metaData.value?.add("latestMessage", latestMessage)
            return _metaData.value?.let { UpdateChannelMetaUseCase().execute(channelId, it) }
                ?: UpdateChannelMetaUseCase().execute(
                    channelId,
                    JsonObject().apply { add("latestMessage", latestMessage) })
        } else {
            return UpdateChannelMetaUseCase().execute(
                channelId,
                JsonObject().apply { add("latestMessage", latestMessage) })
        }
    }
}
