/*
 * Builds the quoted-parent preview shown inside a chat message row, and sets up swipe gestures on
 * that row. A render call first hides all six preview layouts (text, image, file, audio, sticker,
 * video). It then looks up the parent message by id and reveals only the layout that matches the
 * parent's data type, filling in the author's avatar and name plus a type-specific body. The two
 * swipe setup methods fetch the message's channel first: broadcast channels get no drag views, and
 * other channels get one drag edge, which is cleared again for deleted or unsynced messages.
 * Network and database work runs on the io scheduler, and every view change is observed on the
 * main thread.
 */
package com.syvavia.chatsdk.message.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.toBitmap
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.AmityChatClient
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.viewholder.sticker.StickerRender
import com.syvavia.chatsdk.utils.AmityChannelUtil
import com.syvavia.chatsdk.utils.VideoUtils
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyAudioBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyFileBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyImageBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyStickerBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyTextBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReplyVideoBinding
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.file.FileManager
import com.syvavia.file.usecase.FileIconGetUseCase
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.model.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Each instance is bound to one message and one row's views. The six bindings are alternative
 * preview layouts, and after a successful render at most one of them is visible.
 * parentMessageCallback receives the parent message id when any preview is tapped.
 */
class ReplyMessageRenderer(
    private val message: AmityMessage,
    internal val context: Context,
    private val root: View,
    private val replyTextBinding: ViewHolderChatsdkMessageReplyTextBinding,
    private val replyImageBinding: ViewHolderChatsdkMessageReplyImageBinding,
    private val replyFileBinding: ViewHolderChatsdkMessageReplyFileBinding,
    private val replyAudioBinding: ViewHolderChatsdkMessageReplyAudioBinding,
    private val replyStickerBinding: ViewHolderChatsdkMessageReplyStickerBinding,
    internal val replyVideoBinding: ViewHolderChatsdkMessageReplyVideoBinding,
    private val parentMessageCallback: (parentMessageId: String) -> Unit
) {

    /**
     * Starts an asynchronous render and returns right away. The visible preview appears only once
     * the parent-message stream emits.
     */
    fun render() {
        // Clears every preview before the lookup, so that a reused row never keeps a preview from
        // an earlier message while the parent loads or when no parent exists.
        hideReplyMessageView()
        // A deleted reply shows no quoted preview. A null parentId means the message is not a
        // reply, so everything stays hidden.
        if (!message.isDeleted) {
            val parentId = message.parentId
            // The repository result is bridged to RxJava 2, and doOnNext runs once per emission.
            // Each emission renders the preview again, so each later emission of the parent
            // updates the preview too.
            parentId?.let { messageId ->
                AmityChatClient.newMessageRepository()
                    .getMessage(messageId)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { parentMessage ->
                        when (parentMessage.dataType) {
                            // Each branch shows exactly one layout, because all six were hidden
                            // above. For example, an IMAGE parent reveals only the image preview.
                            // CUSTOM messages are drawn as stickers, and any unlisted type leaves
                            // every preview hidden.
                            AmityMessage.DataType.TEXT -> {
                                setReplyText(parentMessage)
                            }
                            AmityMessage.DataType.IMAGE -> {
                                setReplyImage(parentMessage)
                            }
                            AmityMessage.DataType.FILE -> {
                                setReplyFile(parentMessage)
                            }
                            AmityMessage.DataType.AUDIO -> {
                                setReplyAudio(parentMessage)
                            }
                            AmityMessage.DataType.CUSTOM -> {
                                setReplySticker(parentMessage)
                            }
                            AmityMessage.DataType.VIDEO -> {
                                setReplyVideo(parentMessage)
                            }
                            else -> hideReplyMessageView()
                        }
                    }
                    .untilLifecycleEnd(root).subscribe()

                // Click listeners are attached straight away, before the parent loads. All six
                // pass the same parent id, and only the visible layout can actually be tapped.
                replyTextBinding.root.setOnClickListener { parentMessageCallback(messageId) }
                replyImageBinding.root.setOnClickListener { parentMessageCallback(messageId) }
                replyFileBinding.root.setOnClickListener { parentMessageCallback(messageId) }
                replyAudioBinding.root.setOnClickListener { parentMessageCallback(messageId) }
                replyStickerBinding.root.setOnClickListener { parentMessageCallback(messageId) }
                replyVideoBinding.root.setOnClickListener { parentMessageCallback(messageId) }
            }
        }
    }

    /**
     * Sets up swipe on the row's left edge, using the channel's first emission to decide whether
     * swiping is allowed at all.
     */
    fun setupSwipeLeftLayout(swipeLayout: SwipeLayout,
                             onStartOpen: (SwipeLayout?) -> Unit
    ) {
        // firstOrError takes only the first channel emission and then ends the stream. If the
        // stream completes without emitting, it errors instead, and no drag edge is configured.
        AmityChatClient.newChannelRepository()
            .getChannel(message.getChannelId())
            .toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .doOnSuccess { channel ->
                if (!AmityChannelUtil.isBroadcast(channel)) {
                    enableSwipeLeft(swipeLayout, onStartOpen)
                } else {
                    // In a broadcast channel both edges get a null drag view, which leaves the row
                    // with nothing to reveal on either side.
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
                }
            }.untilLifecycleEnd(root).subscribe()
    }

    /**
     * Attaches the left-side reveal view, clears the right edge, and registers a listener that
     * reports a completed open to onStartOpen.
     */
    private fun enableSwipeLeft(swipeLayout: SwipeLayout,
                                onStartOpen: (SwipeLayout?) -> Unit
    ) {
        // The left edge reveals the view with id message_received_swipe_layout_left, which must
        // exist inside this swipe layout.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.message_received_swipe_layout_left))
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
        // LayDown keeps the revealed view fixed underneath while the surface slides over it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown)

        // This runs after the edge setup on purpose: for a deleted message, or one whose state is
        // not SYNCED, it clears both edges and cancels the reveal just configured.
        if (message.isDeleted || message.getState() != AmityMessage.State.SYNCED) {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
        }

        // Only onOpen does anything. The other callbacks are required by the interface and left
        // empty.
        swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout) {
            }

            override fun onOpen(layout: SwipeLayout) {
                // The deleted flag is read again when the row opens, so the callback is skipped
                // for a message deleted after setup.
                if (!message.isDeleted) {
                    onStartOpen.invoke(layout)
                }
            }

            override fun onStartClose(layout: SwipeLayout) {}

            override fun onClose(layout: SwipeLayout) {}

            override fun onUpdate(
                view: SwipeLayout,
                leftOffset: Int,
                topOffset: Int
            ) {
            }

            override fun onHandRelease(
                view: SwipeLayout,
                v: Float,
                v1: Float
            ) {
            }
        })
    }

    /**
     * Mirrors setupSwipeLeftLayout but, for non-broadcast channels, enables the right edge
     * instead.
     */
    fun setupSwipeRightLayout(swipeLayout: SwipeLayout,
                              onStartOpen: (SwipeLayout?) -> Unit
    ) {
        AmityChatClient.newChannelRepository()
            .getChannel(message.getChannelId())
            .toRx2()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
            .doOnSuccess { channel ->
                if (!AmityChannelUtil.isBroadcast(channel)) {
                    enableSwipeRight(swipeLayout, onStartOpen)
                } else {
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
                }
            }.untilLifecycleEnd(root).subscribe()
    }

    private fun enableSwipeRight(swipeLayout: SwipeLayout,
                                 onStartOpen: (SwipeLayout?) -> Unit) {
        // The right edge reveals the view with id message_sent_swipe_layout_right. The left edge
        // is cleared, so only a swipe from this side opens the row.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.message_sent_swipe_layout_right))
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown)

        // The same override as the left variant: deleted or unsynced messages end up with no drag
        // edge at all.
        if (message.isDeleted || message.getState() != AmityMessage.State.SYNCED) {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, null)
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, null)
        }

        swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout) {
            }

            override fun onOpen(layout: SwipeLayout) {
                if (!message.isDeleted) {
                    onStartOpen.invoke(layout)
                }
            }

            override fun onStartClose(layout: SwipeLayout) {}

            override fun onClose(layout: SwipeLayout) {}

            override fun onUpdate(
                view: SwipeLayout,
                leftOffset: Int,
                topOffset: Int
            ) {
            }

            override fun onHandRelease(
                view: SwipeLayout,
                v: Float,
                v1: Float
            ) {
            }
        })
    }

    /**
     * Hides all six preview roots. It is used both before the parent lookup and when the parent
     * type has no preview.
     */
    private fun hideReplyMessageView() {
        replyTextBinding.root.visibility = GONE
        replyImageBinding.root.visibility = GONE
        replyFileBinding.root.visibility = GONE
        replyAudioBinding.root.visibility = GONE
        replyStickerBinding.root.visibility = GONE
        replyVideoBinding.root.visibility = GONE
    }

    /**
     * If the author is the signed-in user, the name shows the "you" string resource. Otherwise it
     * shows the fullName of the User looked up by creator id.
     */
    private fun AppCompatTextView.setReplyName(message: AmityMessage) {
        val name = if (message.getCreatorId() == AmityCoreClient.getUserId()) {
            context.getString(R.string.you)
        } else {
            val replyUser = User.get(message.getCreatorId())
            replyUser.fullName
        }
        this.text = name
    }

    /**
     * Draws an oval avatar from the parent author's id, first name, last name and avatar, all
     * taken from the looked-up User.
     */
    private fun AvatarView.setReplyAvatar(message: AmityMessage) {
        val replyUser = User.get(message.getCreatorId())
        oval().withContactInfo(
            replyUser._id,
            replyUser.firstname,
            replyUser.lastname,
            replyUser.avatar
        )
    }

    private fun setReplyText(message: AmityMessage) {
        // The cast holds because render selects this method only for TEXT parents. Calling it with
        // another data type would throw a ClassCastException.
        val textMessage = message.getData() as AmityMessage.Data.TEXT
        val textMessageAndroidView = replyTextBinding

        textMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        textMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)
        textMessageAndroidView.viewHolderMessageReplyText.text = textMessage.text
        textMessageAndroidView.root.visibility = VISIBLE
    }

    /**
     * Shows the parent image cropped with rounded corners, and shows a placeholder bitmap instead
     * when the parent is deleted.
     */
    private fun setReplyImage(message: AmityMessage) {
        val imageMessage = message.getData() as AmityMessage.Data.IMAGE

        val imageMessageAndroidView = replyImageBinding

        imageMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        imageMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)

        // Requests the MEDIUM size of the image URL. A missing image gives a null model, so Glide
        // loads nothing into the view.
        Glide.with(context)
            .load(imageMessage.getImage()?.getUrl(AmityImage.Size.MEDIUM))
            .transform(
                CenterCrop(),
                RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_4dp))
            )
            .into(imageMessageAndroidView.viewHolderMessageReplyImage)

        // This second load targets the same ImageView, so for a deleted parent it replaces the
        // earlier request with the failed-image drawable. That drawable is turned into a bitmap
        // and gets rounded corners only, without CenterCrop.
        if (message.isDeleted) {
            val deletedImage =  AppCompatResources.getDrawable(context, R.drawable.ic_chatkit_load_failed_reply_image)?.toBitmap()
            Glide.with(context)
                .load(deletedImage)
                .transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_4dp)))
                .into(imageMessageAndroidView.viewHolderMessageReplyImage)
        }
        imageMessageAndroidView.root.visibility = VISIBLE
    }

    /**
     * Fills the file preview with an icon, a title, the file name and a size. For a deleted parent
     * the name line shows a "file is deleted" message and the size line is hidden.
     */
    private fun setReplyFile(message: AmityMessage) {
        val fileMessage = message.getData() as AmityMessage.Data.FILE
        val fileMessageAndroidView = replyFileBinding

        fileMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        fileMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)

        fileMessage.getFile()?.let {
            // The icon is looked up by file extension on the io scheduler and then loaded through
            // Glide, with the default file icon as a placeholder. This subscription is tied to the
            // file preview's root rather than to the row root.
            FileIconGetUseCase().execute(it.getFileExtension())
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { fileIconResult ->
                    GlideUtil.load(
                        context,
                        ImageUtil.getImageUrlFromId(fileIconResult.getPath())
                    )
                        .placeholder(R.drawable.ic_default_file)
                        .centerCrop()
                        .into(fileMessageAndroidView.viewHolderMessageReplyFileImageView)
                }.untilLifecycleEnd(fileMessageAndroidView.root).subscribe()

            fileMessageAndroidView.viewHolderMessageReplyFileDescriptionTitle.text = context.getString(R.string.general_sent_file)
            fileMessageAndroidView.viewHolderMessageReplyFileDescriptionFileName.text = it.getFileName()
            // The byte count is turned into readable text by FileManager.humanReadableByteCount
            // and placed into the general_file_size format string.
            fileMessageAndroidView.viewHolderMessageReplyFileDescriptionFileSize.text =
                String.format(context.getString(R.string.general_file_size), FileManager.humanReadableByteCount(it.getFileSize()))
        }

        // The size line is made visible again on every render, because an earlier deleted parent
        // shown in this reused row may have hidden it.
        fileMessageAndroidView.viewHolderMessageReplyFileDescriptionFileSize.visibility = VISIBLE
        // This runs after the file block, so the deleted text overwrites any file name set above.
        if(message.isDeleted) {
            fileMessageAndroidView.viewHolderMessageReplyFileDescriptionFileName.text = context.getString(R.string.general_file_is_deleted)
            fileMessageAndroidView.viewHolderMessageReplyFileDescriptionFileSize.visibility = GONE
        }
        fileMessageAndroidView.root.visibility = VISIBLE
    }

    /**
     * The audio preview shows only the author's avatar and name, with no audio details.
     */
    private fun setReplyAudio(message: AmityMessage) {
        val audioMessage = message.getData() as AmityMessage.Data.AUDIO
        val audioMessageAndroidView = replyAudioBinding

        audioMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        audioMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)

        if (!message.isDeleted) {
            // Audio content is not shown in the reply preview
        }
        audioMessageAndroidView.root.visibility = VISIBLE
    }

    /**
     * Stickers come from CUSTOM messages and are drawn by StickerRender into the sticker
     * ImageView. This method does not cast the message data itself.
     */
    private fun setReplySticker(message: AmityMessage) {
        val stickerMessageAndroidView = replyStickerBinding

        stickerMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        stickerMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)

        val stickerRender = StickerRender(context, message, imageView = stickerMessageAndroidView.viewHolderMessageReplySticker)
        stickerRender.render()

        // As with images, a deleted parent gets the failed-image bitmap loaded over whatever
        // StickerRender put into the same view.
        if (message.isDeleted) {
            val deletedImage =
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_chatkit_load_failed_reply_image
                )?.toBitmap()
            Glide.with(context)
                .load(deletedImage)
                .transform(
                    RoundedCorners(
                        context.resources.getDimensionPixelSize(
                            R.dimen.radius_4dp
                        )
                    )
                )
                .into(stickerMessageAndroidView.viewHolderMessageReplySticker)
        }
        stickerMessageAndroidView.root.visibility = VISIBLE
    }

    /**
     * Shows the video's MEDIUM thumbnail and its duration, or the failed-image bitmap for a
     * deleted parent.
     */
    private fun setReplyVideo(message: AmityMessage) {
        val videoMessage = message.getData() as AmityMessage.Data.VIDEO
        val videoMessageAndroidView = replyVideoBinding

        videoMessageAndroidView.viewHolderMessageReplyAvatar.setReplyAvatar(message)
        videoMessageAndroidView.viewHolderMessageReplyName.setReplyName(message)

        Glide.with(context)
            .load(videoMessage.getThumbnailImage()?.getUrl(AmityImage.Size.MEDIUM))
            .transform(
                CenterCrop(),
                RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_4dp))
            )
            .into(videoMessageAndroidView.viewHolderMessageReplyVideo)

        if (message.isDeleted) {
            val deletedImage =  AppCompatResources.getDrawable(context, R.drawable.ic_chatkit_load_failed_reply_image)?.toBitmap()
            Glide.with(context)
                .load(deletedImage)
                .transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_4dp)))
                .into(videoMessageAndroidView.viewHolderMessageReplyVideo)
        }

        // The duration is computed inside a coroutine launched on MainScope, and its text is
        // written there once VideoUtils returns.
        MainScope().launch {
            // When the parent has no video, an empty string is passed as the URL instead of null.
            val videoUrl = videoMessage.getVideo()?.getUrl() ?: ""
            videoMessageAndroidView.durationTextView.text =
                VideoUtils.getVideoDuration(context, videoUrl)
        }

        // The root is shown at once, so the duration text may appear after the rest of the
        // preview.
        videoMessageAndroidView.root.visibility = VISIBLE
    }
}
