/*
 * Produces a message's topic as its path unchanged, wrapped in an already-completed Single. The
 * path is read when execute is called.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import io.reactivex.rxjava3.core.Single

internal class MessageTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(message: AmityMessage): Single<String> {
        return Single.just(message.path)
    }
}
