package co.elvivik.publicchat.uikit.presentation.common.dialog.reaction

import android.view.ViewGroup
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyPopupReactionBinding
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter

/**
 * The reaction row of the message popup: one cell per reaction, each able to set or clear the
 * user's reaction on [message].
 */
class EasyPopupReactionAdapter(
    items: List<EasyPopupReactionMenuItem>,
    private val message: AmityMessage,
    private val dismissCallback: () -> Unit
) : AmityRecyclerViewAdapter<EasyPopupReactionMenuItem, EasyPopupReactionViewHolder, ViewHolderEasyPopupReactionBinding>(
    items.toMutableList()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EasyPopupReactionViewHolder {
        return EasyPopupReactionViewHolder(parent.context, message, dismissCallback)
    }
}
