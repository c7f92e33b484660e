/*
 * Binds a sent image-with-caption chat message row: it restyles the shared image-caption layout
 * for the sender side, renders any replied-to message, wires swipe-to-reply, and shows upload
 * progress. onBind runs the base binding first, then applies the styling, then calls
 * renderProgressbar. renderProgressbar disposes the previous upload subscription, then streams
 * upload info for uploading or syncing messages onto the main thread, where each update moves the
 * progress ring and reloads the local image file. Taps open an image pager, and each menu hook
 * builds a sender-side popup anchored on either the caption layout or the image view.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.imagecaption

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
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageImageWithCaptionBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentImageWithCaptionBinding
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.util.Colors

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class SentImageCaptionMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val deleteCallback: (String) -> Unit,
    private val parentMessageCallback: (String) -> Unit
) :
    ImageCaptionMessageViewHolder<ViewHolderChatsdkMessageSentImageWithCaptionBinding>(
        context,
        R.layout.view_holder_chatsdk_message_sent_image_with_caption
    ) {
    /**
     * The current upload-progress subscription, kept so that rebinding this recycled holder can
     * dispose it before subscribing for the new item.
     */
    private var uploadDisposable: Disposable? = null

    override fun generateViewBinding(): ViewHolderChatsdkMessageSentImageWithCaptionBinding {
        return ViewHolderChatsdkMessageSentImageWithCaptionBinding.bind(itemView)
    }

    override fun imageCaptionBinding(): ViewHolderChatsdkMessageImageWithCaptionBinding {
        return viewBinding.imageCaption
    }

    /**
     * super.onBind runs first, so the sender-specific backgrounds, corners and tints below
     * override whatever the base binding set.
     */
    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)

        val renderer = ReplyMessageRenderer(
            item.message,
            context,
            viewBinding.root,
            viewBinding.replyText,
            viewBinding.replyImage,
            viewBinding.replyFile,
            viewBinding.replyAudio,
            viewBinding.replySticker,
            viewBinding.replyVideo,
            parentMessageCallback
        )
        renderer.render()
        // The swipe layout handed to this lambda is forwarded to replyCallback together with the
        // bound message.
        renderer.setupSwipeRightLayout(viewBinding.swipeLayout) {
            replyCallback.invoke(item.message, it)
        }

        imageCaptionBinding().viewHolderMessageImageCaptionImageView.background =
            ContextCompat.getDrawable(
                imageCaptionBinding().viewHolderMessageImageCaptionImageView.context,
                R.drawable.shape_chatkit_sent_image_with_caption_bg
            )

        // Only the first radius argument is nonzero, so the image gets one 12 dp rounded corner
        // and the other three stay square.
        imageCaptionBinding().viewHolderMessageImageCaptionImageView.setCornerRadius(
            MeasureUtil.dpToPx(imageCaptionBinding().viewHolderMessageImageCaptionImageView.context, 12),
            MeasureUtil.dpToPx(imageCaptionBinding().viewHolderMessageImageCaptionImageView.context, 0),
            MeasureUtil.dpToPx(imageCaptionBinding().viewHolderMessageImageCaptionImageView.context, 0),
            MeasureUtil.dpToPx(imageCaptionBinding().viewHolderMessageImageCaptionImageView.context, 0)
        )

        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.background =
            ContextCompat.getDrawable(
                imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.context,
                R.drawable.shape_chatkit_sent_image_with_caption_bg
            )

        // The overlay takes the sent-bubble shape and is tinted translucent, so the image stays
        // visible beneath the progress ring.
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.context,
                    R.color.black_russian_40_transparent
                )
            )

        // The unchecked cast throws ClassCastException if the bound message does not carry IMAGE
        // data.
        val image = item.message.data as AmityMessage.Data.IMAGE
        // A null caption and an empty caption are handled alike: both skip this white-text and
        // theme-tinted caption styling.
        if (image.caption?.isNotEmpty() == true) {
            imageCaptionBinding().viewHolderMessageImageCaptionTextView.setTextColor(
                ContextCompat.getColor(
                    context, android.R.color.white
                )
            )
            imageCaptionBinding().viewHolderMessageImageCaptionLayout.background =
                ContextCompat.getDrawable(context, R.drawable.shape_chatkit_bg_caption)
            imageCaptionBinding().viewHolderMessageImageCaptionLayout.backgroundTintList =
                ColorStateList.valueOf(Colors.theme())
        }

        // Each tap creates a fresh use case and cancels by message id. The progress stream, by
        // contrast, looks up the image's file id when one exists.
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.cancelIcon.setOnClickListener {
            val cancelUploadInfoUseCase = CancelUploadInfoUseCase()
            cancelUploadInfoUseCase.execute(item.message.messageId)
        }

        // Runs last, so the overlay's visibility reflects the message state after all the styling
        // above has been applied.
        renderProgressbar(item)
    }

    private fun renderProgressbar(item: MessageItem.Item) {
        // Disposing first stops updates for a previously bound message from writing progress or
        // images into this reused row.
        uploadDisposable?.dispose()
        uploadDisposable = null
        // Only UPLOADING and SYNCING show the overlay. Every other state falls to the else branch
        // and hides it.
        if (item.message.state == AmityMessage.State.UPLOADING || item.message.state == AmityMessage.State.SYNCING) {
            showProgressbar()
            val getUploadInfoUseCase = GetUploadInfoUseCase()
            // Falls back to the message id while the image has no file id yet
            val fileId =
                (item.message.data as AmityMessage.Data.IMAGE).image?.fileId
                    ?: item.message.messageId

            // Each bind starts a new subscription, ended by the next bind or by untilLifecycleEnd on
            // the root view.
            // Completion, cancellation and error all hide the overlay. Errors are handled only by
            // hiding the overlay.
            uploadDisposable = getUploadInfoUseCase.execute(fileId)
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs on the main thread because of the observeOn above, so it can touch the
                    // views directly.
                    setupUploadingView(it)
                }.doOnComplete {
                    hideProgressbar()
                }.doOnCancel {
                    hideProgressbar()
                }.doOnError {
                    hideProgressbar()
                }.untilLifecycleEnd(viewBinding.root)
                .subscribe({}, {})
        } else {
            hideProgressbar()
        }
    }

    /**
     * Copies the upload percentage into the circular progress view and reloads the locally picked
     * file as a center-cropped bitmap, showing the gradient placeholder until it loads.
     */
    private fun setupUploadingView(uploadInfo: AmityUploadInfo) {
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.circularProgress.progress =
            uploadInfo.progressPercentage
        val uri = Uri.fromFile(File(uploadInfo.filePath.toString()))
        ImageLoader.of(context)
            .loadBitmap(ImageFilePath.getPath(context, uri))
            .placeholder(R.drawable.gradient_picture)
            .centerCrop()
            .into(imageCaptionBinding().viewHolderMessageImageCaptionImageView)
    }

    private fun showProgressbar() {
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.visibility =
            View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the hidden overlay also takes no layout space.
     */
    private fun hideProgressbar() {
        imageCaptionBinding().viewHolderMessageImageCaptionProgressbar.viewUploadProgress.visibility =
            View.GONE
    }

    /**
     * Does nothing while the message has no image. Otherwise it opens the pager with a single
     * full-size URL and with delete enabled.
     */
    override fun onClicked(item: AmityMessage) {
        val image = item.data as AmityMessage.Data.IMAGE

        image.image?.let {
            context.startActivity(
                ImagePagerOptionsIntent.builder(context)
                    .putUrls(listOf(it.getUrl(AmityImage.Size.FULL)))
                    .putMessage(item)
                    .enableDelete(true)
                    .build()
            )
        }
    }

    /**
     * Anchored on the caption layout and given both the reply and delete callbacks. It returns
     * true to report that the long-press was handled.
     */
    override fun captionMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionSender(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionLayout
        )
            .captionMenu(replyCallback, deleteCallback)
            .show()
        return true
    }

    /**
     * The broadcast caption menu is built without the reply or delete callbacks.
     */
    override fun broadcastCaptionMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionSender(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionLayout
        )
            .broadcastCaptionMenu()
            .show()
        return true
    }

    /**
     * Anchored on the image view rather than the caption layout. Group chats and conversations
     * build the same default menu.
     */
    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionSender(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView
        )
            .defaultMenu(replyCallback, deleteCallback)
            .show()
        return true
    }

    /**
     * Same popup as groupChatMenuPopup: the default menu anchored on the image view.
     */
    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionSender(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView
        )
            .defaultMenu(replyCallback, deleteCallback)
            .show()
        return true
    }

    /**
     * The broadcast menu gets no callbacks, so replying and deleting are not wired through here.
     */
    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        ImageCaptionMenuPopupType.ImageCaptionSender(
            context,
            item,
            viewBinding.imageCaption.viewHolderMessageImageCaptionImageView)
            .broadcastMenu()
            .show()
        return true
    }
}
