/*
 * Pages posts into a list, picking a row type for each post from its custom data type. The row
 * type is the layout resource itself, so onCreateViewHolder can inflate it directly and choose the
 * matching holder; 0 means the default row, built in code. Every holder extends
 * AmityPostContentViewHolder, so one bind call serves all of them. DIFF decides when a post is the
 * same row and when it must be redrawn.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.eko.R
import com.syvavia.socialcloud.EkoPostItemBirthdayViewHolder
import com.syvavia.socialcloud.EkoPostItemNewJoinerViewHolder
import com.syvavia.socialcloud.EkoPostItemThumbsUpViewHolder

/**
 * The posts of a feed: the app's custom posts of the birthday, new-joiner and thumbs-up data types by their own
 * holders, every other post by [AmityPostItemTextViewHolder].
 */
class AmityPostListAdapter(
    private val onUserClick: (AmityUser) -> Unit,
    private val onPostClick: (AmityPost) -> Unit
) : PagingDataAdapter<AmityPost, AmityPostContentViewHolder>(DIFF) {

    /** The layout of the post's custom data type, 0 for the default view. */
    override fun getItemViewType(position: Int): Int =
        when ((getItem(position)?.getData() as? AmityPost.Data.CUSTOM)?.getDataType()) {
            // Posts that are not custom, custom types not listed here, and not-yet-loaded items
            // all get 0.
            BIRTHDAY -> R.layout.item_post_birthday
            NEW_JOINER -> R.layout.item_post_new_joiner
            THUMBS_UP -> R.layout.item_post_thumbs_up
            else -> 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmityPostContentViewHolder {
        // Type 0 has no layout to inflate, so the default row is built before the inflate call.
        if (viewType == 0) return AmityPostItemTextViewHolder.create(parent, onUserClick, onPostClick)
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any other non-zero type can only be the thumbs-up layout, the last one getItemViewType
        // returns.
        return when (viewType) {
            R.layout.item_post_birthday -> EkoPostItemBirthdayViewHolder(view)
            R.layout.item_post_new_joiner -> EkoPostItemNewJoinerViewHolder(view)
            else -> EkoPostItemThumbsUpViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: AmityPostContentViewHolder, position: Int) {
        // Not-yet-loaded items give null and are not bound.
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        /** The data types of the app's custom posts. */
        const val BIRTHDAY = "birthday"
        /**
         * Matching is exact and case-sensitive; a custom post typed "NewJoiner" gets the default
         * row.
         */
        const val NEW_JOINER = "newJoiner"
        const val THUMBS_UP = "thumbsUp"

        private val DIFF = object : DiffUtil.ItemCallback<AmityPost>() {
            override fun areItemsTheSame(oldItem: AmityPost, newItem: AmityPost): Boolean =
                oldItem.getPostId() == newItem.getPostId()

            // A post is redrawn when its update time, reaction count or comment count changes, so
            // a new like shows even if the update time stays the same.
            override fun areContentsTheSame(oldItem: AmityPost, newItem: AmityPost): Boolean =
                oldItem.getUpdatedAt() == newItem.getUpdatedAt() &&
                    oldItem.getReactionCount() == newItem.getReactionCount() &&
                    oldItem.getCommentCount() == newItem.getCommentCount()
        }
    }
}
