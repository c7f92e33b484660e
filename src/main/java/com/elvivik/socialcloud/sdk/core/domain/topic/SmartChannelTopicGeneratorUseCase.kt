/*
 * Builds the smart-feed channels topic for the current user from the first emitted user record,
 * failing if none is emitted.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.user.UserObserveUseCase
import io.reactivex.rxjava3.core.Single

internal class SmartChannelTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(): Single<String> {
        return UserObserveUseCase().execute(AmityCoreClient.getUserId())
            .firstOrError()
            .map {
                val userPath = it.path
                // Unlike the follow topic, the user id here comes from the last path segment
                // rather than mid, so path "n/x/u" gives "n/smartfeed/u/channels".
                val userId = userPath.substringAfterLast("/")
                val networkId = userPath.substringBefore("/")
                "$networkId/smartfeed/$userId/channels"
            }
    }
}
