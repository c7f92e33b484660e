/*
 * Passes a sub-channel's new display name to a fresh SubChannelRepository and returns its
 * Completable unchanged.
 */
package com.elvivik.socialcloud.sdk.chat.domain.subchannel

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import io.reactivex.rxjava3.core.Completable

/** Renames a sub-channel (topic). */
internal class SubChannelUpdateUseCase {

    fun execute(subChannelId: String, displayName: String): Completable =
        SubChannelRepository().updateSubChannel(subChannelId, displayName)
}
