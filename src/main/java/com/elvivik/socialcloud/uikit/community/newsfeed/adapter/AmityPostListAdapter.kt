package com.elvivik.socialcloud.uikit.community.newsfeed.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/** The posts of a feed, each shown by [AmityPostItemTextViewHolder]. */
class AmityPostListAdapter(
    private val onUserClick: (AmityUser) -> Unit,
    private val onPostClick: (AmityPost) -> Unit
) : PagingDataAdapter<AmityPost, AmityPostContentViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmityPostContentViewHolder =
        AmityPostItemTextViewHolder.create(parent, onUserClick, onPostClick)

    override fun onBindViewHolder(holder: AmityPostContentViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AmityPost>() {
            override fun areItemsTheSame(oldItem: AmityPost, newItem: AmityPost): Boolean =
                oldItem.getPostId() == newItem.getPostId()

            override fun areContentsTheSame(oldItem: AmityPost, newItem: AmityPost): Boolean =
                oldItem.getUpdatedAt() == newItem.getUpdatedAt() &&
                    oldItem.getReactionCount() == newItem.getReactionCount() &&
                    oldItem.getCommentCount() == newItem.getCommentCount()
        }
    }
}
