/*
 * Maps a comment and an event kind to a topic string. The only kind, COMMENT, uses the comment's
 * path unchanged.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.core.events.AmityCommentEvents
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import io.reactivex.rxjava3.core.Single

internal class CommentTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(comment: AmityComment, events: AmityCommentEvents): Single<String> {
        // The when is exhaustive over AmityCommentEvents, so adding a constant there fails to
        // compile until a branch is added here.
        return when (events) {
            AmityCommentEvents.COMMENT -> Single.just(comment.path)
        }
    }
}
