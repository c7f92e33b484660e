/*
 * Builds, in code and without a layout file, the row a friend list shows for one user, plus the
 * separator views between rows. A caller makes one [FriendRow] per view holder. For each user it
 * first calls [bind], which fills avatar, name and e-mail and hides and unhooks both buttons, and
 * only then [primary] and [secondary] to show the buttons that user's state needs.
 * [isIncomingRequest] compares the friendship with the signed-in user's id to tell received
 * requests from sent ones.
 */
package co.elvivik.publicchat.uikit.presentation.friend.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship
import com.bumptech.glide.Glide
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

/**
 * The row of a user in the friend lists: round avatar, name and e-mail, then up to two action
 * buttons chosen by the caller.
 */
class FriendRow(context: Context) : LinearLayout(context) {

    val avatar = ImageView(context)
    val name = TextView(context)
    val subtitle = TextView(context)
    val primaryButton = Button(context)
    val secondaryButton = Button(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // RecyclerView.LayoutParams because the row is itself the item view of a view holder.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(dp(16), dp(8), dp(16), dp(8))
        addView(avatar, LayoutParams(dp(40), dp(40)))
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(dp(12), 0, dp(8), 0)
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            name.setTextColor(Color.BLACK)
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            subtitle.setTextColor(Color.GRAY)
            addView(name)
            addView(subtitle)
        }
        // Width 0 with weight 1 gives the text column all the space the avatar and the visible
        // buttons leave, so the buttons sit at the end.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Added before the primary button, so when both show the primary one is the rightmost.
        addView(secondaryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(primaryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(user: UserWithFriendship) {
        Glide.with(context)
            .load(user.avatarUrl)
            .circleCrop()
            .error(R.drawable.ic_chatkit_avatar_person_192px)
            .into(avatar)
        // A null or empty display name shows the kit's placeholder string; the adapter builds the
        // same fallback for its button label.
        name.text = user.displayName?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.chatkit_no_display_name)
        subtitle.text = user.email ?: ""
        subtitle.visibility = if (user.email.isNullOrEmpty()) View.GONE else View.VISIBLE
        primaryButton.visibility = View.GONE
        secondaryButton.visibility = View.GONE
        // Rows are recycled, so the previous user's listeners are cleared here and a reused row
        // never calls back with another user's data.
        primaryButton.setOnClickListener(null)
        secondaryButton.setOnClickListener(null)
    }

    fun primary(text: CharSequence, action: () -> Unit) {
        primaryButton.text = text
        primaryButton.visibility = View.VISIBLE
        primaryButton.setOnClickListener { action() }
    }

    fun secondary(text: CharSequence, action: () -> Unit) {
        secondaryButton.text = text
        secondaryButton.visibility = View.VISIBLE
        secondaryButton.setOnClickListener { action() }
    }

    /**
     * Truncates to whole pixels; with density 2.75, dp(16) is 44 px and dp(8) is 22 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /**
     * A pending friendship counts as incoming only when its requester is not the signed-in user; a
     * pending one that user requested is a sent request.
     */
    companion object {
        /** A request waiting for the current user's answer. */
        fun isIncomingRequest(user: UserWithFriendship): Boolean =
            user.friendship.status == Status.Pending && user.friendship.requesterId != AmityCoreClient.getUserId()
    }
}

/** A separator row: a thin line, or a thick gap after a request. */
internal fun separatorView(context: Context, big: Boolean): View = View(context).apply {
    // 8 dp for a big separator, 1 dp otherwise, truncated to whole pixels; at density 1.5 that is
    // 12 px and 1 px.
    val height = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, if (big) 8f else 1f, context.resources.displayMetrics
    ).toInt()
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    setBackgroundColor(Color.parseColor(if (big) "#F5F5F5" else "#E0E0E0"))
}
