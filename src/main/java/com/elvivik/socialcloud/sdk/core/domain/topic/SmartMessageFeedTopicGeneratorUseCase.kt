/*
 * Builds the smart-feed message feed topic for the current user from the first emitted user
 * record, failing if the user stream completes empty.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.user.UserObserveUseCase
import io.reactivex.rxjava3.core.Single

internal class SmartMessageFeedTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(): Single<String> {
        return UserObserveUseCase().execute(AmityCoreClient.getUserId())
            .firstOrError()
            .map {
                val userPath = it.path
                // The id comes from the last "/" segment and the network from the first, so
                // "n/x/u" yields "n/smartfeed/u/messagefeeds". A path without "/" uses the whole
                // path for both.
                val userId = userPath.substringAfterLast("/")
                val networkId = userPath.substringBefore("/")
                "$networkId/smartfeed/$userId/messagefeeds"
            }
    }
}
