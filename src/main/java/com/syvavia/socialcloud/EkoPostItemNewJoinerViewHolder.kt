/*
 * Fills a new-joiner feed card from a custom post. The title text comes from the post's serialized
 * NewJoinerPostData. The display name and avatar come from the user the post targets. The avatar
 * opens that user's profile, and the card opens the post details screen. Data that is not
 * AmityPost.Data.CUSTOM makes the cast throw ClassCastException.
 */
package com.syvavia.socialcloud

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.uikit.common.common.loadImage
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.elvivik.socialcloud.uikit.community.newsfeed.adapter.AmityPostContentViewHolder
import com.syvavia.eko.R
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.google.android.material.imageview.ShapeableImageView

class EkoPostItemNewJoinerViewHolder(
    itemView: View,
) : AmityPostContentViewHolder(itemView) {

    private val container = itemView.findViewById<ConstraintLayout>(R.id.containerNewJoiner)
    private val tvDisplayName = itemView.findViewById<TextView>(R.id.tvDisplayName)
    private val title = itemView.findViewById<TextView>(R.id.tvDescription)
    private val avatar = itemView.findViewById<ShapeableImageView>(R.id.ivAvatar)

    override fun bind(post: AmityPost) {
        super.bind(post)

        val newJoinerData: NewJoinerPostData? =
            ((post.getData() as AmityPost.Data.CUSTOM).getSerializedData(NewJoinerPostData::class.java))

        // With null data, the description view is not set during this bind.
        newJoinerData?.let {
            title.text = it.title
        }

        val target = post.target
        if (target is AmityPost.Target.USER) {
            val user = target.user
            // If the target has no user, the anonymous label is shown and the avatar is loaded
            // with a null URL.
            val displayName =
                user?.displayName ?: tvDisplayName.context.getString(R.string.amity_anonymous)
            tvDisplayName.text = displayName
            avatar.loadImage(user?.getAvatar()?.getUrl())

            avatar.setOnClickListener {
                ContactProfileActivity.startInstance(avatar.context, user?.userId)
            }
        }

        // The listener captures this post, so each bind replaces the earlier listener with one
        // holding the current post id.
        container.setOnClickListener {
            container.context.startActivity(
                AmityPostDetailsActivity.newIntent(container.context, post.getPostId())
            )
        }
    }
}
