package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyPopupMenuIconBinding

/**
 * A cell of the text popups (Default and Black themes): the label, with the icon above it; light
 * text on the Black theme. A separator shows neither. Tapping runs the item's action with the
 * message id, then dismisses the popup.
 */
class EasyPopupViewHolder(
    context: Context,
    private val messageId: String,
    private val dismissCallback: () -> Unit,
    private val theme: EasyPopup.Theme
) : MenuViewHolder<EasyPopupMenuItem, ViewHolderEasyPopupMenuIconBinding>(context, R.layout.view_holder_easy_popup_menu_icon) {

    override fun generateViewBinding(): ViewHolderEasyPopupMenuIconBinding = ViewHolderEasyPopupMenuIconBinding.bind(itemView)

    override fun onBind(item: EasyPopupMenuItem) {
        val binding = viewBinding
        if (item is EasyPopupMenuItem.SeparatorItem) {
            binding.viewHolderEasyPopupMenuIconImage.visibility = View.GONE
            binding.viewHolderEasyPopupMenuIconTextView.text = ""
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
            return
        }
        val icon = item.icon
        if (icon != null) {
            binding.viewHolderEasyPopupMenuIconImage.setImageDrawable(ContextCompat.getDrawable(context, icon))
            binding.viewHolderEasyPopupMenuIconImage.visibility = View.VISIBLE
        } else {
            binding.viewHolderEasyPopupMenuIconImage.visibility = View.GONE
        }
        binding.viewHolderEasyPopupMenuIconTextView.text = context.getString(item.text)
        binding.viewHolderEasyPopupMenuIconTextView.setTextColor(
            if (theme is EasyPopup.Theme.Black) Color.WHITE else Color.BLACK
        )
        binding.root.setOnClickListener {
            item.callback.invoke(messageId)
            dismissCallback.invoke()
        }
    }
}
