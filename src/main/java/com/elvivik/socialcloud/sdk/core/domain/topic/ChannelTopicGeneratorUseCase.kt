/*
 * Builds a channel's topic string by appending a "/#" segment to its path, so path "a/b" gives
 * "a/b/#".
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Single

internal class ChannelTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(channel: AmityChannel): Single<String> {
        return Single.just("${channel.path}/#")
    }
}
