/*
 * Derives the network-wide topic from the current user's first emitted record, taking the part of
 * its path before the first "/", so "n/x/u" gives "n". The Single fails if no user is emitted.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.user.UserObserveUseCase
import io.reactivex.rxjava3.core.Single

internal class NetworkTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(): Single<String> {
        return UserObserveUseCase().execute(AmityCoreClient.getUserId())
            .firstOrError()
            .map { it.path.substringBefore("/") }
    }
}
