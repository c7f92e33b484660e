/*
 * Renders a video message sent by this user, inside a swipeable row that carries a reply preview.
 * Each bind draws the reply section, wires swipe-to-reply, restyles the thumbnail and progress
 * overlay, and then checks the message state. While the message is uploading or syncing, it
 * subscribes to upload info to update the progress ring and thumbnail. When that stream ends,
 * fails or is cancelled, the overlay switches back to the play icon. Only one upload subscription
 * is held at a time, and taps and menu hooks open the viewer or a popup menu.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.video

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat

import co.elvivik.publicchat.uikit.domain.CancelUploadInfoUseCase
import co.elvivik.publicchat.uikit.domain.GetUploadInfoUseCase
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.daimajia.swipe.SwipeLayout
import com.syvavia.Thread.ImageFilePath
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.viewholder.ReplyMessageRenderer
import com.syvavia.eko.R
import com.syvavia.eko.Utils.MeasureUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageSentVideoBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageVideoBinding
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class SentVideoMessageViewHolder(
    context: Context,
    private val replyCallback: (AmityMessage, SwipeLayout?) -> Unit,
    private val deleteCallback: (String) -> Unit,
    private val parentMessageCallback: (String) -> Unit
) : VideoMessageViewHolder<ViewHolderChatsdkMessageSentVideoBinding>(context, R.layout.view_holder_chatsdk_message_sent_video) {
    /**
     * Holds the upload subscription for the message now bound. renderProgressbar disposes it
     * before each rebind, so a recycled holder stops updating views for an earlier message.
     */
    private var uploadDisposable: Disposable? = null
    override fun generateViewBinding(): ViewHolderChatsdkMessageSentVideoBinding {
        return ViewHolderChatsdkMessageSentVideoBinding.bind(itemView)
    }

    override fun videoBinding(): ViewHolderChatsdkMessageVideoBinding {
        return viewBinding.video
    }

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
        // The swipe hands back the row's SwipeLayout, which may be null, together with the
        // message, so the reply callback can act on both.
        renderer.setupSwipeRightLayout(viewBinding.swipeLayout) { replyCallback(item.message, it) }

        videoBinding().viewHolderMessageVideoImageView.apply {
            background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_image_bg)
            // Rounds three corners by 12 dp and leaves the corner given by the second argument
            // square.
            setCornerRadius(
                MeasureUtil.dpToPx(context, 12),
                MeasureUtil.dpToPx(context, 0),
                MeasureUtil.dpToPx(context, 12),
                MeasureUtil.dpToPx(context, 12)
            )
        }

        videoBinding().viewHolderMessageVideoProgressbar.root.apply {
            background = ContextCompat.getDrawable(context, R.drawable.shape_chatkit_sent_image_bg)
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.black_russian_40_transparent)
            )
        }

        videoBinding().viewHolderMessageVideoProgressbar.cancelIcon.setOnClickListener {
            // Cancellation is keyed by the message id, while the upload lookup below may use the
            // video's file id.
            CancelUploadInfoUseCase().execute(item.message.messageId)
        }

        renderProgressbar(item)
    }

    private fun renderProgressbar(item: MessageItem.Item) {
        uploadDisposable?.dispose()
        uploadDisposable = null
        // Only UPLOADING and SYNCING show the upload progress; any other state shows the play icon
        // at once.
        if (item.message.state !in listOf(AmityMessage.State.UPLOADING, AmityMessage.State.SYNCING)) {
            hideProgressbar()
        } else {
            showProgressbar()

            // This holder expects VIDEO data, and the cast throws for any other data type. When
            // video is null, the message id is used as the file id.
            val video = (item.message.data as AmityMessage.Data.VIDEO).video

            val useCase = GetUploadInfoUseCase().execute(fileId = video?.fileId ?: item.message.messageId)

            // toRx2 bridges the use case to RxJava 2. Work runs on the io scheduler, and callbacks
            // run on the main thread because they touch views. untilLifecycleEnd ties the stream
            // to the root view. The empty error handler keeps errors that doOnError already
            // handled from reaching RxJava's global error handler.
            uploadDisposable = useCase.toRx2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::setupUploadingView)
                .doOnComplete(::hideProgressbar)
                .doOnCancel(::hideProgressbar)
                .doOnError {
                    hideProgressbar()
                }
                .untilLifecycleEnd(viewBinding.root)
                .subscribe({}, {})
        }
    }

    /**
     * Runs for each upload event. It sets the ring to the reported percentage and reloads the
     * thumbnail from the local file being uploaded.
     */
    private fun setupUploadingView(uploadInfo: AmityUploadInfo) {
        videoBinding().viewHolderMessageVideoProgressbar.circularProgress.apply {
            setProgress(uploadInfo.getProgressPercentage())
        }
        // The file path is turned into a file Uri so that ImageFilePath can resolve it to a
        // loadable path.
        val file = Uri.fromFile(File(uploadInfo.getFilePath().toString()))
        ImageLoader.of(context)
            .loadBitmap(ImageFilePath.getPath(context, file))
            .placeholder(R.drawable.gradient_picture)
            .centerCrop()
            .into(videoBinding().viewHolderMessageVideoImageView)
    }

    private fun showProgressbar() {
        videoBinding().viewHolderMessageVideoProgressbar.root.visibility = View.VISIBLE
        videoBinding().viewHolderMessageVideoProgressbar.videoPlayView.visibility = View.GONE
        videoBinding().viewHolderMessageVideoProgressbar.videoUploadProgress.visibility = View.VISIBLE
    }

    private fun hideProgressbar() {
        // The overlay root stays visible here too; only the play icon and the upload indicator
        // swap.
        videoBinding().viewHolderMessageVideoProgressbar.root.visibility = View.VISIBLE
        videoBinding().viewHolderMessageVideoProgressbar.videoPlayView.visibility = View.VISIBLE
        videoBinding().viewHolderMessageVideoProgressbar.videoUploadProgress.visibility = View.GONE
    }

    override fun onClicked(item: AmityMessage) {
        // The viewer is not opened when the message has no video.
        val video = (item.data as AmityMessage.Data.VIDEO).video ?: return
        val intent = VideoViewerIntent.builder(context)
            .putUrl(video.url)
            .putMessage(item)
            .enableDelete(true)
            .build()
        context.startActivity(intent)
    }

    override fun groupChatMenuPopup(item: AmityMessage): Boolean {
        // Group chats and conversations build the same sender menu with reply and delete.
        // Returning true marks the event as handled.
        VideoMenuPopupType.VideoSender(
            context = context,
            item = item,
            view = viewBinding.video.viewHolderMessageVideoImageView
        )
            .defaultMenu(replyCallback, deleteCallback)
            .show()

        return true
    }

    override fun conversationMenuPopup(item: AmityMessage): Boolean {
        VideoMenuPopupType.VideoSender(
            context = context,
            item = item,
            view = viewBinding.video.viewHolderMessageVideoImageView
        )
            .defaultMenu(replyCallback, deleteCallback)
            .show()

        return true
    }

    override fun broadcastMenuPopup(item: AmityMessage): Boolean {
        // Broadcast chats get a menu built without the reply and delete callbacks.
        VideoMenuPopupType.VideoSender(
            context = context,
            item = item,
            view = viewBinding.video.viewHolderMessageVideoImageView
        )
            .broadcastMenu()
            .show()

        return true
    }
}
