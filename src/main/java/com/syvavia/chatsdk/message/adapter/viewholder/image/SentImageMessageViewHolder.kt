/*
 * Renders one sent image message in the chat list and tracks its upload while it is pending. On
 * each bind it draws the reply preview and swipe-to-reply, styles the image and the progress
 * overlay, wires the cancel button, and then decides whether to show upload progress. The progress
 * subscription is kept in uploadDisposable so that the next bind can end it. Tapping the image
 * opens a full-size pager, and long-press menus differ by chat type: group and conversation chats
 * share one sender menu, while broadcast gets its own.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.image

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat

import co.elvivik.publicchat.uikit.domain.CancelUploadInfoUseCase
import co.elvivik.publicchat.uikit.domain.GetUploadInfoUseCase
import co.elvivik.publicchat.uikit.presentation.common.intent.ImagePagerOptionsIntent
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.daimajia.swipe.SwipeLayout
import com.syvavia.Thread.ImageFilePath
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageImageBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentImageBinding
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.service.image.loader.ImageLoader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class SentImageMessageViewHolder(context: Context,
                                 private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
                                 private val deleteCallback: (String) -> Unit,
                                 private val parentMessageCallback : (String) -> Unit) : ImageMessageViewHolder<ViewHolderChatsdkMessageSentImageBinding>(context,R.layout.view_holder_chatsdk_message_sent_image) {
    /**
     * Holds the live upload-progress subscription for this holder. renderProgressbar disposes it
     * on every bind, so a recycled holder stops updating its view with the upload of a message it
     * no longer shows.
     */
    private var uploadDisposable: Disposable? = null

    override fun generateViewBinding(): ViewHolderChatsdkMessageSentImageBinding {
        return ViewHolderChatsdkMessageSentImageBinding.bind(itemView)
    }

    override fun imageBinding(): ViewHolderChatsdkMessageImageBinding {
        return viewBinding.image
    }

    /**
     * The parent binding runs first; renderProgressbar runs last so its visibility choice is the
     * final one for the overlay.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)

        val replyRenderer = ReplyMessageRenderer(item.message, context, viewBinding.root,
                replyTextBinding = viewBinding.replyText, replyImageBinding = viewBinding.replyImage,
                replyFileBinding = viewBinding.replyFile,
                replyAudioBinding = viewBinding.replyAudio, replyStickerBinding = viewBinding.replySticker,
                replyVideoBinding = viewBinding.replyVideo, parentMessageCallback = parentMessageCallback)
        replyRenderer.render()

        // When the row is swiped right, the renderer passes back the swipe layout, which is
        // forwarded to replyCallback together with the message.
        replyRenderer.setupSwipeRightLayout(viewBinding.swipeLayout) {
            replyCallback.invoke(item.message, it)
        }

        //Set image view corner radius
        imageBinding().viewHolderMessageImageImageView.apply {
            background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_image_bg)
            // Sets 12, 0, 12 and 12 dp, which leaves exactly one corner of the image square.
            setCornerRadius(MeasureUtil.dpToPx(context, 12), MeasureUtil.dpToPx(context, 0), MeasureUtil.dpToPx(context, 12), MeasureUtil.dpToPx(context, 12))
        }

        //Set proggress bar background
        imageBinding().viewHolderMessageImageProgressbar.viewUploadProgress.apply {
            background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_image_bg)
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_russian_40_transparent))
        }

        //Cancel upload
        imageBinding().viewHolderMessageImageProgressbar.cancelIcon.setOnClickListener {
            // The cancel is keyed by the message id, read from the item captured at this bind.
            CancelUploadInfoUseCase().execute(item.message.messageId)
        }

        renderProgressbar(item)
    }

    /**
     * Shows the upload progress while the message is uploading or syncing, otherwise hides it.
     */
    private fun renderProgressbar(item: MessageItem.Item) {
        // Ends any previous subscription before choosing a state, including when the new message
        // is no longer uploading.
        uploadDisposable?.dispose()
        uploadDisposable = null
        // The overlay is shown only for UPLOADING or SYNCING; every other state hides it.
        if (item.message.state == AmityMessage.State.UPLOADING || item.message.state == AmityMessage.State.SYNCING) {
            showProgressbar()
            // Requires image data, since the cast throws otherwise. Uses the image's fileId and
            // falls back to the message id when the image or its fileId is null.
            val fileId = (item.message.data as AmityMessage.Data.IMAGE).image?.fileId ?: item.message.messageId

            // The query runs on the io scheduler and results arrive on the main thread. Each
            // emission updates the view, and completion, cancellation or an error hides the
            // overlay. untilLifecycleEnd ties the subscription to the root view's lifecycle. The
            // empty subscribe handlers mean an error only hides the overlay.
            uploadDisposable = GetUploadInfoUseCase().execute(fileId).toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { uploadInfo ->
                        setupUploadingView(uploadInfo)
                    }
                    .doOnComplete { hideProgressbar() }
                    .doOnCancel { hideProgressbar() }
                    .doOnError { hideProgressbar() }
                    .untilLifecycleEnd(viewBinding.root)
                    .subscribe({ }, { })
        } else {
            hideProgressbar()
        }
    }

    private fun setupUploadingView(uploadInfo: AmityUploadInfo) {
        // Copies the upload percentage reported by this emission into the circular progress view.
        imageBinding().viewHolderMessageImageProgressbar.circularProgress.progress = uploadInfo.getProgressPercentage()
        // Turns the uploading local file path into a file Uri, and ImageFilePath resolves that Uri
        // to a path. The preview is reloaded with a gradient placeholder and centre crop on every
        // progress emission.
        val uri: Uri = Uri.fromFile(File(uploadInfo.getFilePath().toString()))
        ImageLoader.of(context)
                .loadBitmap(ImageFilePath.getPath(context, uri))
                .placeholder(R.drawable.gradient_picture)
                .centerCrop()
                .into(imageBinding().viewHolderMessageImageImageView)
    }

    private fun showProgressbar() {
        imageBinding().viewHolderMessageImageProgressbar.viewUploadProgress.visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        imageBinding().viewHolderMessageImageProgressbar.viewUploadProgress.visibility = View.GONE
    }

    override fun onClicked(item: AmityMessage) {
        // Opens the pager only when an image exists, passing its single FULL-size URL with delete
        // enabled. When the image is null, the tap does nothing.
        val image: AmityImage? = (item.data as AmityMessage.Data.IMAGE).image
        if (image != null) {
            context.startActivity(ImagePagerOptionsIntent.builder(context)
                    .putUrls(listOf(image.getUrl(AmityImage.Size.FULL)))
                    .putMessage(item)
                    .enableDelete(true)
                    .build())
        }
    }

    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        // This is the same sender menu that conversationMenuPopup shows, with reply and delete
        // actions, and it always returns true.
        ImageMenuPopupType.ImageSender(context, item, viewBinding.image.viewHolderMessageImageImageView)
                .defaultMenu(replyCallback, deleteCallback)
                .show()
        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        ImageMenuPopupType.ImageSender(context, item, viewBinding.image.viewHolderMessageImageImageView)
                .defaultMenu(replyCallback, deleteCallback)
                .show()
        return true
    }

    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        // Broadcast chats get the broadcast menu, which is given neither the reply nor the delete
        // callback.
        ImageMenuPopupType.ImageSender(context, item, viewBinding.image.viewHolderMessageImageImageView)
                .broadcastMenu()
                .show()
        return true
    }
}
