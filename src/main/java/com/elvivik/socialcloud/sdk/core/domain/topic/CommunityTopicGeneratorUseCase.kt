/*
 * Turns a community and an event kind into a topic string derived from the community path, wrapped
 * in an already-completed Single.
 */
package com.elvivik.socialcloud.sdk.core.domain.topic

import androidx.annotation.CheckResult
import com.elvivik.socialcloud.sdk.model.core.events.AmityCommunityEvents
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import io.reactivex.rxjava3.core.Single

internal class CommunityTopicGeneratorUseCase : TopicGenerationUseCase() {

    @CheckResult
    fun execute(community: AmityCommunity, events: AmityCommunityEvents): Single<String> =
        Single.just(
            when (events) {
                AmityCommunityEvents.COMMUNITY -> community.path
                AmityCommunityEvents.POSTS -> "${community.path}/post/+"
                AmityCommunityEvents.COMMENTS -> "${community.path}/post/+/comment/+"
                AmityCommunityEvents.POSTS_AND_COMMENTS -> "${community.path}/post/#"
            }
        )
}
