/*
 * Maps a user and the kind of events wanted to an MQTT topic under the user's path.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.core.events.AmityUserEvents
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Single

/** The topic of a user: the user itself, its feed's posts, their comments, or both. */
internal class UserTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(user: AmityUser, events: AmityUserEvents): Single<String> =
        Single.just(
            when (events) {
                AmityUserEvents.USER -> user.path
                // In MQTT, "+" matches one level, so this covers each post directly under the
                // user. The "#" below matches every level under post, which covers posts and their
                // comments.
                AmityUserEvents.POSTS -> "${user.path}/post/+"
                AmityUserEvents.COMMENTS -> "${user.path}/post/+/comment/+"
                AmityUserEvents.POSTS_AND_COMMENTS -> "${user.path}/post/#"
            }
        )
}
