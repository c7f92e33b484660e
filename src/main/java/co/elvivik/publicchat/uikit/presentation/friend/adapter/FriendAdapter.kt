/*
 * Each row is a FriendRow view built in code. onBindViewHolder fills it from the user, then picks
 * buttons from the friendship state. Incoming requests are tested first, so the later Pending
 * branch only receives the pending requests that were not incoming.
 */
package co.elvivik.publicchat.uikit.presentation.friend.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.data.user.model.Status
import co.elvivik.publicchat.uikit.data.user.model.UserWithFriendship

/**
 * The search results of the "add friends" screen: a stranger can be asked ([onRequest], with the
 * user id), a request from them accepted or declined ([onAccept]/[onReject], with the request id),
 * and a request the current user sent withdrawn ([onReject]).
 */
class FriendAdapter(
    diffUtil: FriendDiffUtil,
    private val onRequest: (String) -> Unit,
    private val onAccept: (String) -> Unit,
    private val onReject: (String) -> Unit
) : PagingDataAdapter<UserWithFriendship, FriendAdapter.ViewHolder>(
    @Suppress("UNCHECKED_CAST") (diffUtil as DiffUtil.ItemCallback<UserWithFriendship>)
) {

    class ViewHolder(val row: FriendRow) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(FriendRow(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Null for a position whose page is not loaded yet. In that case the row keeps whatever it
         * showed before.
         */
        val user = getItem(position) ?: return
        val row = holder.row
        val context = row.context
        row.bind(user)
        when {
            FriendRow.isIncomingRequest(user) -> {
                row.primary(context.getString(R.string.accept)) { onAccept(user.friendship._id) }
                row.secondary(context.getString(R.string.dismiss)) { onReject(user.friendship._id) }
            }
            // A pending request that is not incoming is withdrawn through onReject, using the
            // request's id.
            user.friendship.status == Status.Pending ->
                row.primary(context.getString(R.string.chatkit_user_profile_cancel_chat_request_button)) {
                    onReject(user.friendship._id)
                }
            // Unknown means no friendship exists yet, so the request is made with the user's id.
            // Any other status adds no button.
            user.friendship.status == Status.Unknown ->
                row.primary(context.getString(R.string.chatkit_user_profile_request_to_chat_button)) {
                    onRequest(user._id)
                }
            else -> Unit
        }
    }
}
