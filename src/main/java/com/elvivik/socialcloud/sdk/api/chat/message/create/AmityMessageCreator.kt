/*
 * Base class for every message creator here. Subclasses supply the data type and the JSON payload,
 * and send() passes them to MessageCreateUseCase together with the stored target, file, tags,
 * metadata and mentionees. The defaults leave metadata null, mentionees empty and fileUri null for
 * kinds that do not set them.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

import android.net.Uri
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageCreateUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

abstract class AmityMessageCreator(
    private val subChannelId: String,
    private val parentId: String?,
    private val metadata: JsonObject? = null,
    val tags: AmityTags = AmityTags(),
    private val mentionees: List<AmityMentioneeTarget> = listOf(),
    private val fileUri: Uri? = null
) {

    abstract fun getDataType(): AmityMessage.DataType
    abstract fun getData(): JsonObject

    /**
     * getDataType() and getData() are evaluated on each call, and each call uses a new
     * MessageCreateUseCase.
     */
    fun send(): Completable {
        return MessageCreateUseCase()
            .execute(
                subChannelId,
                parentId,
                fileUri,
                getDataType().apiKey,
                getData(),
                tags,
                metadata,
                mentionees
            )
    }

}
