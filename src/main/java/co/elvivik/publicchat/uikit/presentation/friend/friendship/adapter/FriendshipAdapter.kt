/*
 * Shows paged [FriendItem]s and maps each user's friendship state to the row's buttons. Separators
 * get a plain line view of one of two heights and have nothing to bind. Users get a [FriendRow]
 * that is bound and then given the buttons of their branch. Clicks only call the constructor
 * callbacks with ids and a name; the adapter changes no data itself, so the list changes only when
 * new paging data arrives.
 */
package co.elvivik.publicchat.uikit.presentation.friend.friendship.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendDiffUtil
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendItem
import co.elvivik.publicchat.uikit.presentation.friend.adapter.FriendRow
import co.elvivik.publicchat.uikit.presentation.friend.adapter.separatorView

/**
 * A friend list: a friend can be removed ([onUnfriendClicked] with user id and name); a request
 * received can be accepted or declined, one sent withdrawn (with the request id). Separator rows
 * are lines.
 */
class FriendshipAdapter(
    diffUtil: FriendDiffUtil,
    private val onUnfriendClicked: (String, String) -> Unit,
    private val onAcceptFriendClicked: (String) -> Unit,
    private val onRejectFriendClicked: (String) -> Unit
) : PagingDataAdapter<FriendItem, RecyclerView.ViewHolder>(
    @Suppress("UNCHECKED_CAST") (diffUtil as DiffUtil.ItemCallback<FriendItem>)
) {

    private class UserHolder(val row: FriendRow) : RecyclerView.ViewHolder(row)
    private class SeparatorHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    /**
     * peek reads the item without making the paging library load more; a null item (a placeholder)
     * falls to the user type.
     */
    override fun getItemViewType(position: Int): Int = when (peek(position)) {
        is FriendItem.Separator -> VIEW_TYPE_SEPARATOR
        is FriendItem.BigSeparator -> VIEW_TYPE_BIG_SEPARATOR
        else -> VIEW_TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_SEPARATOR -> SeparatorHolder(separatorView(parent.context, big = false))
        VIEW_TYPE_BIG_SEPARATOR -> SeparatorHolder(separatorView(parent.context, big = true))
        else -> UserHolder(FriendRow(parent.context))
    }

    /**
     * Returns early for separators and for items not yet loaded, which have nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as? FriendItem.User ?: return
        val row = (holder as? UserHolder)?.row ?: return
        val user = item.user
        val context = row.context
        row.bind(user)
        // Same fallback as FriendRow.bind, so the button label and the name passed to the callback
        // match the shown name.
        val name = user.displayName?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.chatkit_no_display_name)
        // Branch order matters: accepted comes first, then a received request, and a pending
        // friendship left after that is one the signed-in user sent. For example, Pending with
        // requesterId equal to the current user fails isIncomingRequest and lands in the third
        // branch.
        when {
            user.friendship.status == Status.Accepted ->
                row.primary(context.getString(R.string.chatkit_friend_remove_friend_button, name)) {
                    // Removal is keyed by the user id, while both request answers below pass the
                    // friendship id.
                    onUnfriendClicked(user._id, name)
                }
            FriendRow.isIncomingRequest(user) -> {
                row.primary(context.getString(R.string.accept)) { onAcceptFriendClicked(user.friendship._id) }
                row.secondary(context.getString(R.string.dismiss)) { onRejectFriendClicked(user.friendship._id) }
            }
            user.friendship.status == Status.Pending ->
                row.primary(context.getString(R.string.chatkit_user_profile_cancel_chat_request_button)) {
                    // Withdrawing a sent request goes through the same callback as declining a
                    // received one.
                    onRejectFriendClicked(user.friendship._id)
                }
            else -> Unit
        }
    }

    /**
     * The values only need to be distinct from each other; they are not resource ids.
     */
    private companion object {
        const val VIEW_TYPE_USER = 1
        const val VIEW_TYPE_SEPARATOR = 2
        const val VIEW_TYPE_BIG_SEPARATOR = 3
    }
}
