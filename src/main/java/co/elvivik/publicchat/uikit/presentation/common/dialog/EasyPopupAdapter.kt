/*
 * Supplies the rows for the popup's item grid and chooses the row holder from the popup theme.
 * Items are copied into a mutable list for the base adapter. Every holder gets the message ID and
 * the dismiss callback, so a tapped row can act on the message and close the popup.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter

class EasyPopupAdapter(
    items: List<EasyPopupMenuItem>,
    private val theme: EasyPopup.Theme,
    private val messageId: String,
    private val dismissCallback: () -> Unit
) : AmityRecyclerViewAdapter<EasyPopupMenuItem, MenuViewHolder<EasyPopupMenuItem, ViewBinding>, ViewBinding>(
    items.toMutableList()
) {
    /**
     * viewType is ignored. MenuIcon and MenuIconAndReaction get the icon holder, while Default and
     * Black get EasyPopupViewHolder, the only holder given the theme.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuViewHolder<EasyPopupMenuItem, ViewBinding> {
        return when (theme) {
            is EasyPopup.Theme.MenuIcon -> EasyPopupMenuIconViewHolder(
                context = parent.context,
                messageId = messageId,
                dismissCallback = dismissCallback
            )
            is EasyPopup.Theme.MenuIconAndReaction -> EasyPopupMenuIconViewHolder(
                context = parent.context,
                messageId = messageId,
                dismissCallback = dismissCallback
            )
            else -> EasyPopupViewHolder(
                context = parent.context,
                messageId = messageId,
                dismissCallback = dismissCallback,
                theme = theme
            )
        }
    }
}
