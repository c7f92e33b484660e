/*
 * Builds the smart-feed message topic of the logged-in user from the first emission of its stored
 * user row.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.user.UserObserveUseCase
import io.reactivex.rxjava3.core.Single

/** The topic of the messages of all the channels the user is in. */
internal class SmartMessageTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(): Single<String> {
        // firstOrError fails the Single if the stream ends without a user.
        return UserObserveUseCase().execute(AmityCoreClient.getUserId())
            .firstOrError()
            .map {
                // Example: path "net1/user/u42" gives network "net1", user "u42" and topic
                // "net1/smartfeed/u42/messages".
                val userPath = it.path
                val userId = userPath.substringAfterLast("/")
                val networkId = userPath.substringBefore("/")
                "$networkId/smartfeed/$userId/messages"
            }
    }
}
