/*
 * Starts the post screens from any context, and adds the new-task flag when the context is not an
 * activity.
 */
package com.elvivik.socialcloud.uikit.community.utils

import android.content.Context
import android.content.Intent
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.elvivik.socialcloud.uikit.community.newsfeed.creator.AmityPostCreatorActivity

/** Opens the social screens. */
object AmityCommunityNavigation {

    /** Opens the screen to write a post on the logged-in user's own feed. */
    @JvmStatic
    fun navigateToCreatePost(context: Context) {
        // Passes no community, so the post goes to the logged-in user's own feed.
        context.startActivity(AmityPostCreatorActivity.newIntent(context).addNewTaskIfNeeded(context))
    }

    @JvmStatic
    fun navigateToPostDetails(context: Context, postId: String) {
        context.startActivity(AmityPostDetailsActivity.newIntent(context, postId).addNewTaskIfNeeded(context))
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not one,
     * such as the application.
     */
    private fun Intent.addNewTaskIfNeeded(context: Context): Intent =
        if (context is android.app.Activity) this else addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
