/*
 * Renders one row of a mention suggestion list. It looks up the stored user record by the item's
 * id and draws an oval avatar from it. It then highlights the current query inside the displayed
 * name and hands that looked-up record to the callback when the row is tapped. The query and
 * callback are fixed when the holder is built, so every item bound to one holder is matched
 * against the same query.
 */
package com.syvavia.chatsdk.member.adapter.mention

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.syvavia.Models.UserDB
import com.syvavia.chatsdk.member.adapter.UserItem
import com.syvavia.chatsdk.member.adapter.viewholder.UserViewHolder
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.eko.databinding.GridMentionItemV2Binding
import com.syvavia.thread_.model.User
import java.util.Locale

/**
 * The query cannot change after construction; showing matches for a new query takes new holders,
 * and the adapter builds those with its own fixed query.
 */
internal class MentionItemViewHolder(context: Context,
                                     private val query: String,
                                     private val callback: ((UserDB) -> Unit)) :
        UserViewHolder<UserItem.Item, GridMentionItemV2Binding>(context, R.layout.grid_mention_item_v2) {

    override fun generateViewBinding(): GridMentionItemV2Binding {
        return GridMentionItemV2Binding.bind(itemView)
    }

    override fun onBind(item: UserItem.Item) {
        // The row draws from the record fetched by id rather than from item.user, so the callback
        // receives this UserDB and not the list item.
        val itemAdmin = User.get(item.user.userId)
        viewBinding.personImage.oval().withContactInfo(itemAdmin.get_id(), itemAdmin.firstname, itemAdmin.lastname, itemAdmin.avatar)
        // The holder is passed in explicitly because the helper reads both the item view's context
        // and the view binding from it.
        markHighlightPhrase(this@MentionItemViewHolder, itemAdmin)
        viewBinding.root.setOnClickListener {
            callback.invoke(itemAdmin)
        }
    }

    // Bolds and colours the first case-insensitive match of the query in the user's name
    private fun markHighlightPhrase(viewHolder: MentionItemViewHolder,
                                    userDB: UserDB) {
        val color = ContextCompat.getColor(viewHolder.itemView.context, R.color.amityColorSecondaryBlue)
        // The search runs on the name as formatted by the contact name settings, so whether a
        // query matches can depend on those settings.
        val name = userDB.getName(Contacts.getNameSettings())
        val str: Spannable = SpannableString(name)
        // Characters are compared ignoring case, so the match ignores case. For example, name "Anna Lee" and
        // query "le" give index 5, and "Le" (5 to 7) is highlighted.
        val indexOfHighlight = name
                .indexOf(query, ignoreCase = true)
        // When the query is not found, no spans are added and the plain name is shown.
        if (indexOfHighlight != -1) {
            // Both spans cover the same range, from the match start to the start plus the query
            // length.
            str.setSpan(StyleSpan(Typeface.BOLD), indexOfHighlight, indexOfHighlight + query.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            str.setSpan(ForegroundColorSpan(color), indexOfHighlight, indexOfHighlight + query.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The text is set on every bind, matched or not, so a recycled row never keeps an earlier
        // user's name or highlight.
        viewHolder.viewBinding.personName.text = str
    }

}
