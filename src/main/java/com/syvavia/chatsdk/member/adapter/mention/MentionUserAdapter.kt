/*
 * Supplies paged users to a mention suggestion list. Each loaded position gets a mention row and
 * each position without a loaded item gets a placeholder. The same query and callback are passed
 * to every mention row, and the list never reports more than ten rows.
 */
package com.syvavia.chatsdk.member.adapter.mention

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import co.elvivik.publicchat.uikit.presentation.base.AmityPagingDataAdapter
import com.syvavia.Models.UserDB
import com.syvavia.chatsdk.member.adapter.UserDiffUtil
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.chatsdk.member.adapter.viewholder.PlaceHolderViewHolder
import com.syvavia.chatsdk.member.adapter.viewholder.UserViewHolder

class MentionUserAdapter :
        AmityPagingDataAdapter<UserItem, UserViewHolder<UserItem, ViewBinding>, ViewBinding> {

    /**
     * These two values are view-type codes. getItemViewType returns one of them and
     * onCreateViewHolder switches on it.
     */
    private val getItem = 1000
    private val noItem = 1400

    private val query: String
    private val callback: ((UserDB) -> Unit)

    constructor(diffUtil: UserDiffUtil, query: String, callback: (UserDB) -> Unit) : super(diffUtil) {
        this.query = query
        this.callback = callback
    }


    /**
     * Both holders are cast to the adapter's shared generic type. This is needed because each
     * declares a narrower item or binding type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder<UserItem, ViewBinding> {
        return if (viewType == getItem)
            MentionItemViewHolder(parent.context, query, callback) as UserViewHolder<UserItem, ViewBinding>
        else PlaceHolderViewHolder(parent.context) as UserViewHolder<UserItem, ViewBinding>

    }

    override fun getItemViewType(position: Int): Int {
        // getItem(position) calls the paging lookup, while the bare getItem is the Int view-type
        // code declared above; a null lookup yields the placeholder type.
        return if (getItem(position) != null) getItem
        else noItem
    }

    // At most 10 mention suggestions are shown
    override fun getItemCount(): Int {
        // For example, 25 loaded users give 10 rows and 3 give 3.
        return super.getItemCount().coerceAtMost(10)
    }
}
