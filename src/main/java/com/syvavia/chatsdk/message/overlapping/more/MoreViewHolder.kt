/*
 * Inflates one menu row and fills it from a MoreItem. It resolves the icon, title and title colour
 * from their resource ids, and makes a click on the row run the item's callback.
 */
package com.syvavia.chatsdk.message.overlapping.more

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkSettingsMoreItemBinding

class MoreViewHolder constructor(val context: Context):
    AmityViewHolder<MoreItem, ViewHolderChatsdkSettingsMoreItemBinding>(
        View.inflate(context, R.layout.view_holder_chatsdk_settings_more_item, null)
    ) {

    override fun generateViewBinding(): ViewHolderChatsdkSettingsMoreItemBinding =
        ViewHolderChatsdkSettingsMoreItemBinding.bind(itemView)

    /**
     * The click listener is replaced on every bind, so a recycled row runs the callback of the
     * item it now shows.
     */
    override fun onBind(item: MoreItem) {
        viewBinding.fragmentMoreIconImageView.setImageDrawable(
            ContextCompat.getDrawable(context, item.icon)
        )
        viewBinding.fragmentMoreTitleTextView.text = context.getString(item.title)
        // Without an explicit colour the title uses the item's default, neutral_gray_1.
        viewBinding.fragmentMoreTitleTextView.setTextColor(
            ContextCompat.getColor(context, item.titleColor)
        )

        viewBinding.root.setOnClickListener {
            item.callback.invoke()
        }
    }

}
