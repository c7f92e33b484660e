package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import io.reactivex.rxjava3.core.Single

/** The topic of a sub-channel and everything under it (its messages). */
internal class SubChannelTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(subChannel: AmitySubChannel): Single<String> {
        return Single.just("${subChannel.path}/#")
    }
}
