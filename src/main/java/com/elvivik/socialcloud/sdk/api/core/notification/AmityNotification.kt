/*
 * Hands out push-setting objects for the user, for one channel id or for one community id. Each
 * call builds a new object, and this class keeps no state of its own.
 */
package com.elvivik.socialcloud.sdk.api.core.notification

import com.elvivik.socialcloud.sdk.api.chat.notification.AmityChannelNotification
import com.elvivik.socialcloud.sdk.api.core.user.notification.AmityUserNotification
import com.elvivik.socialcloud.sdk.api.social.community.notification.AmityCommunityNotification

/** The push settings: of the user, of one channel, of one community. */
class AmityNotification internal constructor() {

    fun user(): AmityUserNotification = AmityUserNotification()

    fun channel(channelId: String): AmityChannelNotification = AmityChannelNotification(channelId)

    fun community(communityId: String): AmityCommunityNotification = AmityCommunityNotification(communityId)
}
