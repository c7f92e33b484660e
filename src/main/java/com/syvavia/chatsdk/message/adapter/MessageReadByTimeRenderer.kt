/*
 * Fills the status and time line under a message. The failed icon is set at once from the message
 * state. The message's channel is then loaded from the chat repository, and on each emission on
 * the main thread the read-by label and the time text are filled in. Pending states show a sending
 * text, FAILED shows the edit time, and every other state shows the creation time with the read-by
 * label visible. The subscription is tied to the binding's root view through untilLifecycleEnd.
 */
package com.syvavia.chatsdk.message.adapter

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage.State
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReadbyTimeBinding
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageReadByTimeRenderer(
    private val message: AmityMessage,
    private val context: Context,
    private val readbyTimeBinding: ViewHolderChatsdkMessageReadbyTimeBinding
) {

    fun render() {

        readbyTimeBinding.apply {
            // Set before the channel query, so a failed message shows the icon even if the channel
            // never arrives; the last state branch below hides it again.
            viewHolderMessageFailedIcon.isVisible = message.state == State.FAILED

            AmityChatClient.newChannelRepository()
                .getChannel(message.channelId)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channel ->

                    val readByCount = getReadByCount(channel.memberCount, message)
                    if (readByCount > 1) {
                        viewHolderMessageReadbyTextView.text = getReadByMessage(readByCount)
                    } else if (readByCount > 0) {
                        val isDirectChat =
                            channel.metadata?.get("isDirectChat")?.asBoolean ?: false
                        if (isDirectChat || channel.channelType == AmityChannel.Type.CONVERSATION) {
                            viewHolderMessageReadbyTextView.text =
                                context.getString(R.string.general_read)
                        } else {
                            viewHolderMessageReadbyTextView.text =
                                context.getString(R.string.general_read_s, "1")
                        }
                    } else {
                        viewHolderMessageReadbyTextView.setText(R.string.bubble_message_status_sent)
                    }

                    // CREATED, UPLOADING and SYNCING look the same: the read-by label is gone and
                    // the sending text takes the place of a time.
                    if (message.state == State.CREATED || message.state == State.UPLOADING || message.state == State.SYNCING) {
                        viewHolderMessageReadbyTextView.visibility = View.GONE
                        viewHolderMessageTimeTextView.text =
                            context.getString(R.string.chatkit_sending_message)
                    } else if (
                        message.state == State.FAILED) {
                        viewHolderMessageReadbyTextView.visibility = View.GONE
                        // A failed message shows editedAt rather than createdAt, formatted with
                        // the same hh:mm pattern resource.
                        viewHolderMessageTimeTextView.text =
                            message.editedAt.toString(context.getString(R.string.chatkit_date_time_format_hh_mm_a))
                    } else {
                        viewHolderMessageReadbyTextView.visibility = View.VISIBLE
                        viewHolderMessageFailedIcon.visibility = View.GONE
                        viewHolderMessageTimeTextView.text =
                            message
                                .createdAt
                                .toString(
                                    context.getString(R.string.chatkit_date_time_format_hh_mm_a)
                                )
                    }
                }
                .untilLifecycleEnd(readbyTimeBinding.root)
                .subscribe()
        }
    }

    private fun getReadByCount(memberCount: Int, message: AmityMessage): Int {
        return (memberCount - 1).coerceAtMost(0)
    }

    private fun getReadByMessage(readByCount: Int): String {
        // Caps the shown number: 42 gives "42", and 150 gives "99+".
        val readBy = when {
            readByCount > 99 -> "99+"
            else -> readByCount.toString()
        }
        return context.getString(R.string.general_read_s, readBy)
    }

}
