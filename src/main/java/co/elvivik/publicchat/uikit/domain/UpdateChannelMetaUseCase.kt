/*
 * Sends new metadata for one channel through the chat SDK's channel update builder and reports
 * only success or failure.
 */
package co.elvivik.publicchat.uikit.domain

import co.elvivik.publicchat.uikit.domain.base.AmityUseCase

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

class UpdateChannelMetaUseCase : AmityUseCase {
    fun execute(channelId: String, meta: JsonObject): Completable {
        // apply yields the updated channel, which ignoreElement discards, so subscribers see only
        // completion or an error.
        return AmityChatClient.newChannelRepository()
                .updateChannel(channelId)
                .metadata(meta)
                .build()
                .apply()
                .ignoreElement()
    }
}
