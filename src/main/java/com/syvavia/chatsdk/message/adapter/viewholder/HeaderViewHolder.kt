/*
 * Labels a date header in the message list as "today", "yesterday", or a formatted date. Each bind
 * compares the header's date with the device's current time, so a label only changes when the row
 * is bound again.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context

import co.elvivik.publicchat.uikit.databinding.ViewHolderMessageHeaderBinding

import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.eko.R

import org.joda.time.DateTime

class HeaderViewHolder(
    context: Context
) : MessageViewHolder<MessageItem.Header, ViewHolderMessageHeaderBinding>(
    context, R.layout.view_holder_message_header
) {

    override fun generateViewBinding(): ViewHolderMessageHeaderBinding {
        return ViewHolderMessageHeaderBinding.bind(itemView)
    }

    override fun onBind(item: MessageItem.Header) {
        val today = DateTime.now()
        when {
            // Both day-of-year and year must match, so the same calendar day in another year is
            // not treated as today.
            item.dateTime.dayOfYear == today.dayOfYear && item.dateTime.year == today.year -> {
                viewBinding.viewHolderMessageHeaderDateTextView.text =
                    context.getString(R.string.chatkit_date_time_today)
            }

            // Year is taken from the shifted date too, so on January 1 a header dated December 31
            // of the previous year still reads as yesterday.
            item.dateTime.dayOfYear == today.minusDays(1).dayOfYear && item.dateTime.year == today.minusDays(1).year -> {
                viewBinding.viewHolderMessageHeaderDateTextView.text =
                    context.getString(R.string.chatkit_date_time_yesterday)
            }

            else -> {
                // The Joda pattern is read from a string resource, so the date format can differ
                // by locale resource.
                viewBinding.viewHolderMessageHeaderDateTextView.text =
                    item.dateTime.toString(context.getString(R.string.chatkit_date_time_format_dd_MM_yy))
            }
        }
    }
}
