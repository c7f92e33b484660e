package com.elvivik.socialcloud.sdk.chat.domain.message

import android.net.Uri
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/** Sends a message (its file first, for the file kinds); it shows at once as being sent. */
internal class MessageCreateUseCase {

    fun execute(
        subChannelId: String,
        parentId: String?,
        fileUri: Uri?,
        type: String,
        data: JsonObject,
        tags: AmityTags,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>
    ): Completable = MessageRepository().createMessage(subChannelId, parentId, fileUri, type, data, tags, metadata, mentionees)
}
