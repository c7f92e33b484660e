/*
 * Base for chat rows that show a message. onBind fills the avatar and sender name from the
 * creator's User record. It then decides whether they show by comparing the message with the one
 * before it. Subclasses opt in by returning their views from avatarBinding and displayNameBinding;
 * a null return skips that part. setOnLongClickPopup loads the message's channel and calls one of
 * five popup hooks, chosen by channel type, broadcast status and whether the view is a caption.
 * The hooks default to doing nothing and returning false, and their result is not used.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.utils.AmityChannelUtil
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.model.User

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

abstract class ItemViewHolder<ITEM : MessageItem, VB : ViewBinding>(
    context: Context,
    resource: Int
) : MessageViewHolder<ITEM, VB>(context, resource) {

    open fun avatarBinding(): AvatarView? = null

    open fun displayNameBinding(): AppCompatTextView? = null

    open fun onClicked(item: AmityMessage) {}

    open fun conversationMenuPopup(item: AmityMessage): Boolean = false

    open fun groupChatMenuPopup(item: AmityMessage): Boolean = false

    open fun broadcastMenuPopup(item: AmityMessage): Boolean = false

    open fun captionMenuPopup(item: AmityMessage): Boolean = false

    open fun broadcastCaptionMenuPopup(item: AmityMessage): Boolean = false

    open fun onBind(previousItem: MessageItem?, item: MessageItem) {
        if (item is MessageItem.Item) {

            val Item = item
            val user = User.get(Item.message.creatorId)
            avatarBinding()?.let { avatar ->
                avatar.oval().withContactInfo(user.get_id(), user.firstname, user.lastname, user.avatar)
                // Tapping the avatar opens the profile of the message's creator.
                avatar.setOnClickListener {
                    ContactProfileActivity.startInstance(context, Item.message.creatorId)
                }
            }
            // If the user's name for the current name settings is null, a "no display name" string
            // is shown instead.
            displayNameBinding()?.text = user.getName(Contacts.getNameSettings()) ?: context.getString(R.string.chatkit_no_display_name)

            // Show avatar and name only at the start of a run of messages from one sender
            when {
                // Avatar and name show when the sender changes, after a date header, or after a
                // deleted message; otherwise the avatar turns INVISIBLE and keeps its space, while
                // the name turns GONE and takes none. Example: messages from A, A, then B show the
                // header on the first and third rows only.
                previousItem is MessageItem.Item && previousItem.message.creatorId != Item.message.creatorId -> {
                    avatarBinding()?.visibility = View.VISIBLE
                    displayNameBinding()?.visibility = View.VISIBLE
                }

                previousItem is MessageItem.Header -> {
                    avatarBinding()?.visibility = View.VISIBLE
                    displayNameBinding()?.visibility = View.VISIBLE
                }

                previousItem is MessageItem.Item && previousItem.message.isDeleted -> {
                    avatarBinding()?.visibility = View.VISIBLE
                    displayNameBinding()?.visibility = View.VISIBLE
                }

                else -> {
                    avatarBinding()?.visibility = View.INVISIBLE
                    displayNameBinding()?.visibility = View.GONE
                }
            }
            // A null previous item means the first row, which always shows both views whatever the
            // when chose.
            if (previousItem == null) {
                avatarBinding()?.visibility = View.VISIBLE
                displayNameBinding()?.visibility = View.VISIBLE
            }
        } else if (item !is MessageItem.Item) {
            // Items that are not messages hide both views entirely.
            avatarBinding()?.visibility = View.GONE
            displayNameBinding()?.visibility = View.GONE
        }
    }

    private fun isSameTime(dateTime: DateTime, dateTime2: DateTime): Boolean {
        return dateTime.withSecondOfMinute(0).withMillisOfSecond(0).millis ==
            dateTime2.withSecondOfMinute(0).withMillisOfSecond(0).millis
    }

    /**
     * Extension for subclasses to put on their own views; the listener returns true, so the long
     * press is consumed and no click follows.
     */
    fun View.setOnLongClickPopup(item: AmityMessage, isCaption: Boolean = false) {
        setOnLongClickListener {
            // getChannel gives a stream that is converted to RxJava 2, loaded on the io scheduler
            // and delivered on the main thread; firstOrError takes only the first emission, so one
            // long press opens at most one popup, and an empty stream ends in an error.
            val popupAction: Completable =
                AmityChatClient.newChannelRepository()
                    .getChannel(item.channelId)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstOrError()
                    .doOnSuccess { channel ->
                        if (!isCaption) {
                            // Channel types other than conversation and community open no popup.
                            when (channel.getChannelType()) {
                                AmityChannel.Type.CONVERSATION -> {
                                    conversationMenuPopup(item)
                                }

                                AmityChannel.Type.COMMUNITY -> {
                                    if (AmityChannelUtil.isBroadcast(channel)) {
                                        broadcastMenuPopup(item)
                                    } else {
                                        groupChatMenuPopup(item)
                                    }
                                }

                                else -> {}
                            }
                        } else if (channel.getChannelType() == AmityChannel.Type.COMMUNITY &&
                            AmityChannelUtil.isBroadcast(channel)
                        ) {
                            broadcastCaptionMenuPopup(item)
                        } else {
                            captionMenuPopup(item)
                        }
                    }
                    .ignoreElement()
            // The stream is passed through untilLifecycleEnd with the row's root view before
            // subscribing, and the empty error handler swallows failures, so a failed channel
            // lookup shows no popup.
            popupAction.untilLifecycleEnd(viewBinding.root).subscribe({}, {})
            true
        }
    }
}
