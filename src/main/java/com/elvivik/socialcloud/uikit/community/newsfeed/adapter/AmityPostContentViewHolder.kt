package com.elvivik.socialcloud.uikit.community.newsfeed.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/**
 * Shows the content of one post in a feed. Subclasses (the app's custom post kinds among them)
 * find their views in [itemView] and fill them in [bind].
 */
open class AmityPostContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The post this holder shows now, set by [bind]. */
    var post: AmityPost? = null
        private set

    open fun bind(post: AmityPost) {
        this.post = post
    }
}
