/*
 * Binds one popup menu item into an icon-and-label row, used by EasyPopupAdapter for the two icon
 * themes. Clicking the row runs the item's action for the message and then closes the popup.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyPopupMenuIconBinding

class EasyPopupMenuIconViewHolder(
    context: Context,
    private val messageId: String,
    private val dismissCallback: () -> Unit
) : MenuViewHolder<EasyPopupMenuItem, ViewHolderEasyPopupMenuIconBinding>(
    context,
    R.layout.view_holder_easy_popup_menu_icon
) {

    override fun generateViewBinding(): ViewHolderEasyPopupMenuIconBinding =
        ViewHolderEasyPopupMenuIconBinding.bind(itemView)

    override fun onBind(item: EasyPopupMenuItem) {
        // When icon is null, the image view is left untouched.
        item.icon?.toInt()?.let {
            viewBinding.viewHolderEasyPopupMenuIconImage.setImageDrawable(
                ContextCompat.getDrawable(context, it)
            )
        }

        viewBinding.viewHolderEasyPopupMenuIconTextView.text = context.getString(item.text)

        // The item callback runs before the dismiss callback, so the action starts while the popup
        // is still open.
        viewBinding.root.setOnClickListener {
            item.callback.invoke(messageId)
            dismissCallback.invoke()
        }
    }
}
