/*
 * Builds a follower or following topic for the logged-in user. It reads that user's first emitted
 * record and combines the network id from its path with its mid.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.domain.user.UserObserveUseCase
import com.elvivik.socialcloud.sdk.model.core.events.AmityFollowEvents
import io.reactivex.rxjava3.core.Single

internal class FollowTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(events: AmityFollowEvents): Single<String> {
        // firstOrError makes the Single fail if the user stream completes without emitting.
        return UserObserveUseCase().execute(AmityCoreClient.getUserId())
            .firstOrError()
            .map {
                // This takes the text before the first "/", or the whole path if it has none.
                val networkId = it.path.substringBefore("/")
                val userId = it.mid

                return@map when (events) {
                    // With network "n" and user "u", followers gives "n/membership/u/+/+" and
                    // followings gives "n/membership/+/u/+", so the user id sits in the third or
                    // the fourth segment.
                    AmityFollowEvents.MY_FOLLOWERS -> "$networkId/membership/$userId/+/+"
                    AmityFollowEvents.MY_FOLLOWINGS -> "$networkId/membership/+/$userId/+"
                }
            }

    }
}
