package com.syvavia.push.processor

import com.syvavia.push.Push

/**
 * A post, comment or mention in the social feed.
 */
class SocialFeedPushProcessor(info: Info) : PushProcessor(info) {

    override fun canProcess() = super.canProcess() && SOCIAL_KEYS.any { isType(it) }

    private companion object {
        val SOCIAL_KEYS = listOf(Push.Key.SOCIAL_FEED_POST, Push.Key.SOCIAL_FEED_COMMENT, Push.Key.SOCIAL_FEED_MENTION)
    }
}
