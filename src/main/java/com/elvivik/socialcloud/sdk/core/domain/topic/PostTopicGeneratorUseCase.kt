/*
 * Maps a post and an event kind to a topic. POST uses the post path itself, and COMMENTS appends
 * "/comment/+", so path "p" gives "p/comment/+". The when must cover every AmityPostEvents
 * constant.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.core.events.AmityPostEvents
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import io.reactivex.rxjava3.core.Single

internal class PostTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(post: AmityPost, events: AmityPostEvents): Single<String> =
        Single.just(
            when (events) {
                AmityPostEvents.POST -> post.path
                AmityPostEvents.COMMENTS -> "${post.path}/comment/+"
            }
        )
}
