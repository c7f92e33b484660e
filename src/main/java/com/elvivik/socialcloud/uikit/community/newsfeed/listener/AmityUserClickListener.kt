package com.elvivik.socialcloud.uikit.community.newsfeed.listener

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

/** Told when a user (avatar or name) is tapped in a feed. */
interface AmityUserClickListener {
    fun onClickUser(user: AmityUser)
}
