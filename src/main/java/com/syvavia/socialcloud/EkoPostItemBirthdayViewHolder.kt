/*
 * Fills a birthday feed card from a custom post. The post's serialized custom data supplies the
 * date and title. The post's user target supplies the name and avatar. Tapping the avatar opens
 * that user's profile, and tapping the card opens the post details screen. A post whose data is
 * not AmityPost.Data.CUSTOM makes the cast in bind throw ClassCastException.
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
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class EkoPostItemBirthdayViewHolder(
    itemView: View,
) : AmityPostContentViewHolder(itemView) {

    private val tvDate = itemView.findViewById<TextView>(R.id.tvDate)
    private val tvName = itemView.findViewById<TextView>(R.id.tvName)
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    private val ivAvatar = itemView.findViewById<ShapeableImageView>(R.id.ivAvatar)
    private val birthdayContainer = itemView.findViewById<ConstraintLayout>(R.id.containerBirthdayMessage)

    override fun bind(post: AmityPost) {
        super.bind(post)

        val birthdayData: BirthdayPostData? =
            (post.getData() as AmityPost.Data.CUSTOM).getSerializedData(BirthdayPostData::class.java)

        // If the data is null, or its date is null, the matching views are not set here.
        birthdayData?.apply {
            birthdayData.date?.let {
                tvDate.text = getBirthdayDate(it)
            }
            tvTitle.text = birthdayData.title
        }
        val target = post.target
        if (target is AmityPost.Target.USER) {
            val user = target.user
            val name = user?.displayName
                ?: tvName.context.getString(R.string.amity_anonymous)
            // The name gets a trailing exclamation mark, so "Sam" is shown as "Sam!".
            tvName.text = "$name!"
            val avatarUrl = user?.getAvatar()?.getUrl()
            ivAvatar.loadImage(avatarUrl)

            ivAvatar.setOnClickListener {
                // userId is passed as null when the target carries no user.
                ContactProfileActivity.startInstance(ivAvatar.context, user?.userId)
            }
        }

        birthdayContainer.setOnClickListener {
            birthdayContainer.context.startActivity(
                AmityPostDetailsActivity.newIntent(
                    birthdayContainer.context,
                    post.getPostId()
                )
            )
        }
    }

    /**
     * Shows the day as two digits and the full month name in the device locale, with no year. For
     * example, 5 March is shown as "05 March" in English.
     */
    private fun getBirthdayDate(dateTime: DateTime): String {
        val sdf = SimpleDateFormat("dd MMMM", Locale.getDefault())
        return sdf.format(dateTime.toDate())
    }
}
