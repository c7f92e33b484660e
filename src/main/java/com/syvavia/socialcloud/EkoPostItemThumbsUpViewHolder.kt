/*
 * Fills a thumbs-up feed card that links a sender and a receiver. The post's serialized
 * ThumbsUpPostData supplies the type as title, the message text and the sender id. The receiver is
 * the user the post targets. The sender is fetched separately through the user repository and
 * applied by setUpSender once it arrives on the main thread. The card opens the post details
 * screen, and each person's avatar and name open their profile.
 */
package com.syvavia.socialcloud

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.uikit.common.common.loadImage
import com.elvivik.socialcloud.uikit.community.newsfeed.activity.AmityPostDetailsActivity
import com.elvivik.socialcloud.uikit.community.newsfeed.adapter.AmityPostContentViewHolder
import com.syvavia.eko.R
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.imageview.ShapeableImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EkoPostItemThumbsUpViewHolder(
    itemView: View,
) : AmityPostContentViewHolder(itemView) {

    private val container = itemView.findViewById<ConstraintLayout>(R.id.thumbsUpContainer)
    private val ivSender = itemView.findViewById<ShapeableImageView>(R.id.ivSender)
    private val ivReceiver = itemView.findViewById<ShapeableImageView>(R.id.ivReceiver)
    private val senderName = itemView.findViewById<TextView>(R.id.tvSenderName)
    private val receiverName = itemView.findViewById<TextView>(R.id.tvReceiverName)
    private val title = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvDescription = itemView.findViewById<TextView>(R.id.tvDescription)

    override fun bind(post: AmityPost) {
        super.bind(post)

        val thumbsUpData: ThumbsUpPostData? =
            ((post.getData() as AmityPost.Data.CUSTOM).getSerializedData(
                ThumbsUpPostData::class.java
            ))

        thumbsUpData?.let {
            // A message such as "Great work" is shown as "Great work!".
            tvDescription.text = "${thumbsUpData.text}!"
            title.text = thumbsUpData.type
        }

        // The post's target user is shown as the receiver. The sender slot is filled later from
        // the sender id.
        val target = post.target
        if (target is AmityPost.Target.USER) {
            val user = target.user
            val displayName =
                user?.displayName ?: senderName.context.getString(R.string.amity_anonymous)
            receiverName.text = displayName
            ivReceiver.loadImage(user?.getAvatar()?.getUrl())

            ivReceiver.setOnClickListener {
                ContactProfileActivity.startInstance(ivReceiver.context, user?.userId)
            }

            receiverName.setOnClickListener {
                ContactProfileActivity.startInstance(receiverName.context, user?.userId)
            }
        }
        ivSender.loadImage("")

        container.setOnClickListener {
            container.context.startActivity(
                AmityPostDetailsActivity.newIntent(container.context, post.getPostId())
            )
        }

        // The lookup only runs when a sender id exists. It subscribes on the io scheduler and
        // hands results to the main thread. doOnNext can run again if the repository emits later
        // updates. The empty error callback in subscribe stops RxJava from raising
        // OnErrorNotImplementedException, so a failed lookup leaves the sender slot as loaded
        // above.
        if (thumbsUpData != null && thumbsUpData.senderId != null) {
            AmityCoreClient.newUserRepository().getUser(thumbsUpData.senderId!!)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(container)
                .doOnNext { user ->
                    setUpSender(user)
                }
                .doOnError { }
                .subscribe({ }, { })
        }
    }

    /**
     * Runs on the main thread for each emitted user. It sets the avatar, the name and both profile
     * click listeners from that same user.
     */
    private fun setUpSender(user: AmityUser) {
        ivSender.loadImage(user.getAvatar()?.getUrl())

        ivSender.setOnClickListener {
            ContactProfileActivity.startInstance(ivSender.context, user.userId)
        }

        senderName.text = user.displayName

        senderName.setOnClickListener {
            ContactProfileActivity.startInstance(senderName.context, user.userId)
        }
    }
}
