/*
 * Builds and fills the default post row entirely in code. create makes the views (a header with
 * the avatar, the name and the time, then the text and the counts) and passes them to the private
 * constructor, so create is the only way to get this holder. Each bind writes the post into every
 * view and sets the click listeners again, so a recycled row always acts for the post it now
 * shows. Taps go out only through the two callbacks given to create.
 */
package com.elvivik.socialcloud.uikit.community.newsfeed.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.uikit.common.common.loadImage
import com.elvivik.socialcloud.uikit.common.utils.AmityScreenUtils

/**
 * The default view of a post: the poster's avatar and name, the time, and the post's text (or a
 * line naming the kind of content). Tapping the name or avatar calls [onUserClick]; tapping the
 * post calls [onPostClick].
 */
class AmityPostItemTextViewHolder private constructor(
    private val root: LinearLayout,
    private val avatar: ImageView,
    private val name: TextView,
    private val time: TextView,
    private val text: TextView,
    private val counts: TextView,
    private val onUserClick: (AmityUser) -> Unit,
    private val onPostClick: (AmityPost) -> Unit
) : AmityPostContentViewHolder(root) {

    override fun bind(post: AmityPost) {
        // Keeps the base class's post in step with what this row shows.
        super.bind(post)
        val user = post.getPostedUser()
        // A missing or blank display name falls back to the creator id; a name of "  " shows the
        // creator id.
        name.text = user?.displayName?.takeIf { it.isNotBlank() } ?: post.getCreatorId()
        // The URL is null when the post has no user or the user has no avatar.
        avatar.loadImage(user?.getAvatar()?.getUrl())
        // Measured against the clock at bind time with minute resolution; a post made 90 seconds
        // earlier reads as one minute ago. The text changes only on the next bind, and is empty
        // when the post has no creation time.
        time.text = post.getCreatedAt()?.let {
            DateUtils.getRelativeTimeSpanString(it.millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
        } ?: ""
        // Only text posts show their words; other kinds show a bracketed marker, a custom post its
        // data type (for example "[birthday]"), and a file post with no file name shows just
        // "[file] ".
        text.text = when (val data = post.getData()) {
            is AmityPost.Data.TEXT -> data.getText()
            is AmityPost.Data.IMAGE -> "[image]"
            is AmityPost.Data.FILE -> "[file] " + (data.getFile()?.getFileName() ?: "")
            is AmityPost.Data.VIDEO -> "[video]"
            is AmityPost.Data.CUSTOM -> "[" + data.getDataType() + "]"
        }
        // The reaction count comes first and then the comment count, each followed by a symbol.
        counts.text = "${post.getReactionCount()} \u2665   ${post.getCommentCount()} \uD83D\uDCAC"
        // Captures the user of this bind; when the post has no user, taps on the name and avatar
        // do nothing.
        val userClick = View.OnClickListener { user?.let(onUserClick) }
        name.setOnClickListener(userClick)
        avatar.setOnClickListener(userClick)
        // Replaces any listener from the post this row showed before, so a tap opens the current
        // post.
        root.setOnClickListener { onPostClick(post) }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onUserClick: (AmityUser) -> Unit,
            onPostClick: (AmityPost) -> Unit
        ): AmityPostItemTextViewHolder {
            val context = parent.context
            val pad = AmityScreenUtils.dpToPx(context, 12)
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                // Set by hand because the row is built without inflating against the parent; it
                // spans the list's width and wraps its height.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            // A 40 dp square, cropped to fill, whatever the image's shape.
            val avatarSize = AmityScreenUtils.dpToPx(context, 40)
            val avatar = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            val names = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // The left padding keeps the names clear of the avatar.
                setPadding(pad, 0, 0, 0)
            }
            val name = textView(context, 15f).apply { setTypeface(typeface, Typeface.BOLD) }
            val time = textView(context, 12f)
            names.addView(name)
            names.addView(time)
            header.addView(avatar)
            header.addView(names)
            // Padding above and below separates the text from the header and the counts.
            val text = textView(context, 15f).apply { setPadding(0, pad, 0, pad) }
            val counts = textView(context, 12f)
            root.addView(header)
            root.addView(text)
            root.addView(counts)
            return AmityPostItemTextViewHolder(root, avatar, name, time, text, counts, onUserClick, onPostClick)
        }

        private fun textView(context: Context, sizeSp: Float) = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        }
    }
}
