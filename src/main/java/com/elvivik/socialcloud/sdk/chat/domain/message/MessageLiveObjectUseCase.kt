/*
 * Supplies the live-object machinery for messages: the base class gets a fresh MessageRepository
 * to read from and the MESSAGE tombstone kind, under which message ids the server no longer has
 * are recorded.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

/** The live message. */
internal class MessageLiveObjectUseCase : LiveObjectUseCase<EkoMessageEntity, AmityMessage>() {

    override fun createRepository(): AmityObjectRepository<EkoMessageEntity, AmityMessage> = MessageRepository()

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.MESSAGE

    override fun composeModel(model: AmityMessage): AmityMessage? = null
}
