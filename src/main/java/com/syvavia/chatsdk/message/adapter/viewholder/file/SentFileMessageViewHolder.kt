/*
 * Renders a file message sent by the current user. Each bind draws the reply preview and
 * swipe-to-reply, paints the bubble in the theme colour with white text, and wires the cancel icon
 * to cancel the upload. While the message is uploading or syncing, it subscribes to upload
 * progress and updates the progress ring, file name and byte count on the main thread until the
 * stream ends, fails or the view's lifecycle ends. uploadDisposable holds that subscription, and
 * the next bind disposes it first, so a recycled holder never keeps updating from a previous
 * message's upload. The menu overrides open the sender file menu, with the broadcast variant for
 * broadcast chats.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.file

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import co.elvivik.publicchat.uikit.domain.CancelUploadInfoUseCase
import co.elvivik.publicchat.uikit.domain.GetUploadInfoUseCase
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.bumptech.glide.Glide
import com.daimajia.swipe.SwipeLayout
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageFileBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentFileBinding
import com.syvavia.file.FileManager
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.util.Colors
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class SentFileMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val deleteCallback: (String) -> Unit,
    private val parentMessageCallback: (String) -> Unit
) : FileMessageViewHolder<ViewHolderChatsdkMessageSentFileBinding>(
    context,
    R.layout.view_holder_chatsdk_message_sent_file
) {
    /**
     * The live upload-progress subscription, or null when the bound message has no upload; it is
     * cleared and replaced on every bind.
     */
    private var uploadDisposable: Disposable? = null

    override fun generateViewBinding() = ViewHolderChatsdkMessageSentFileBinding.bind(itemView)
    override fun fileBinding(): ViewHolderChatsdkMessageFileBinding {
        return viewBinding.file
    }

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        val message = item.message
        val context = context
        ReplyMessageRenderer(
            message,
            context,
            viewBinding.root,
            viewBinding.replyText,
            viewBinding.replyImage,
            viewBinding.replyFile,
            viewBinding.replyAudio,
            viewBinding.replySticker,
            viewBinding.replyVideo,
            parentMessageCallback
        ).apply {
            render()
            // Swiping the row right passes the message and the swipe layout to replyCallback.
            setupSwipeRightLayout(viewBinding.swipeLayout) {
                replyCallback(item.message, it)
            }
        }

        // Title, name and size are set to white on each bind so they read against the theme-tinted
        // bubble set below.
        fileBinding().viewHolderMessageFileDescriptionTitle.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )
        fileBinding().viewHolderMessageFileDescriptionFileName.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )
        fileBinding().viewHolderMessageFileDescriptionFileSize.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )

        fileBinding().viewHolderMessageFile.background =
            ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_text_bg)
        // The tint replaces the shape's own colour with Colors.theme().
        fileBinding().viewHolderMessageFile.backgroundTintList = ColorStateList.valueOf(Colors.theme())

        // The upload overlay reuses the bubble shape with a translucent dark tint, so it covers
        // the bubble while progress is shown.
        fileBinding().viewHolderMessageFileProgressbar.viewUploadProgress.apply {
            background =
                ContextCompat.getDrawable(this.context, R.drawable.shape_chatkit_sent_text_bg)
            backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this.context,
                        R.color.black_russian_40_transparent
                    )
                )
        }
        // Cancelling is keyed by the message id, while the progress lookup below may use the file
        // id instead.
        fileBinding().viewHolderMessageFileProgressbar.cancelIcon.setOnClickListener {
            CancelUploadInfoUseCase().execute(item.message.messageId)
        }
        // Runs after the styling above, so for uploading messages the placeholder icon and
        // uploading text are applied last.
        renderProgressbar(item)
    }

    private fun renderProgressbar(item: MessageItem.Item) {
        // Disposing first drops any subscription from an earlier bind, so its updates cannot write
        // into views now showing another message.
        uploadDisposable?.dispose()
        uploadDisposable = null
        when (item.message.state) {
            AmityMessage.State.UPLOADING, AmityMessage.State.SYNCING -> {
                Glide.with(context)
                    .load(R.drawable.ic_default_file)
                    .centerCrop()
                    .into(fileBinding().viewHolderMessageFileImageView)
                fileBinding().viewHolderMessageFileDescriptionFileName.text =
                    context.getString(R.string.general_uploading)

                // When the message has no file object yet, file is null and the message id becomes
                // the upload key.
                val fileId =
                    (item.message.data as AmityMessage.Data.FILE).file?.fileId
                        ?: item.message.messageId

                showProgressbar()

                // Progress is fetched on the io scheduler and applied on the main thread.
                // Completion, cancellation and error all hide the overlay. The empty subscribe
                // handlers consume the error after doOnError has already reacted, and
                // untilLifecycleEnd ties the stream to the root view's lifecycle.
                uploadDisposable = GetUploadInfoUseCase().execute(fileId)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { setupUploadingView(it) }
                    .doOnComplete { hideProgressbar() }
                    .doOnCancel { hideProgressbar() }
                    .doOnError { hideProgressbar() }
                    .untilLifecycleEnd(viewBinding.root)
                    .subscribe({}, {})
            }
            else -> {
                // Any other state hides the overlay, which a reused holder might still show from
                // an earlier uploading message.
                hideProgressbar()
            }
        }
    }

    private fun setupUploadingView(uploadInfo: AmityUploadInfo) {
        fileBinding().viewHolderMessageFileProgressbar.circularProgress.progress =
            uploadInfo.progressPercentage
        // The displayed name is the last path segment; for example, /data/x/report.pdf gives
        // report.pdf. An empty name falls back to the uploading text.
        val fileUri = Uri.fromFile(File(uploadInfo.filePath.toString()))
        if (!fileUri.toFile().name.isNullOrEmpty()) {
            fileBinding().viewHolderMessageFileDescriptionFileName.text =
                fileUri.toFile().name
        } else {
            fileBinding().viewHolderMessageFileDescriptionFileName.text =
                context.getString(R.string.general_uploading)
        }
        // Shows bytesWritten so far, not the total size, formatted by humanReadableByteCount into
        // the general_file_size template.
        fileBinding().viewHolderMessageFileDescriptionFileSize.text =
            String.format(
                context.getString(R.string.general_file_size),
                FileManager.humanReadableByteCount(uploadInfo.bytesWritten)
            )
    }

    private fun showProgressbar() {
        fileBinding().viewHolderMessageFileProgressbar.viewUploadProgress.visibility =
            View.VISIBLE
    }

    private fun hideProgressbar() {
        fileBinding().viewHolderMessageFileProgressbar.viewUploadProgress.visibility =
            View.GONE
    }

    /**
     * Group chats get the sender menu with reply and delete, anchored to the file bubble.
     * Returning true reports the popup as handled.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileSender(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).defaultMenu(replyCallback, deleteCallback).show()
        return true
    }

    /**
     * Conversations show the same sender menu as group chats.
     */
    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileSender(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).defaultMenu(replyCallback, deleteCallback).show()
        return true
    }

    /**
     * Broadcast chats get the broadcast menu, which takes neither callback.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        FileMenuPopupType.FileSender(
            context,
            item,
            viewBinding.file.viewHolderMessageFile
        ).broadcastMenu().show()
        return true
    }
}
