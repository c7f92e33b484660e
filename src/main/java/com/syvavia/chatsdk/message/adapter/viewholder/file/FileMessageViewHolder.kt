/*
 * Binds a chat message that carries a file into a shared file card, and leaves subclasses to
 * supply the row layout and the nested card binding. On each bind, onBind first cancels the
 * previous icon request. For a deleted message it then hides the card. Otherwise it fills in the
 * name and size and starts an icon load off the main thread, then wires the click, the long-click
 * popup, the read-by time and the reaction preview. One field holds the icon subscription, so a
 * reused holder drops its older request before it starts a new one.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.file

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.MessageItem
import com.syvavia.chatsdk.message.adapter.MessageReactionRenderer
import com.syvavia.chatsdk.message.adapter.MessageReadByTimeRenderer
import com.syvavia.chatsdk.message.adapter.viewholder.ItemViewHolder
import com.syvavia.chatsdk.message.dialog.ReactionBottomSheet
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageFileBinding
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageReactionPreviewBinding
import com.syvavia.file.FileManager
import com.syvavia.file.usecase.FileIconGetUseCase
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Subclasses fix VB to their own row layout and expose the embedded file card through fileBinding,
 * which every step of onBind reads.
 */
abstract class FileMessageViewHolder<VB : ViewBinding>(context: Context, resource: Int) :
    ItemViewHolder<MessageItem.Item, VB>(context, resource) {

    abstract fun fileBinding(): ViewHolderChatsdkMessageFileBinding

    /**
     * Holds whichever icon request onBind started last, either the extension icon or the error
     * icon, and is disposed at the start of the next bind.
     */
    private var fileIconDisposable: Disposable? = null

    private fun reactionPreviewBinding(): ViewHolderChatsdkMessageReactionPreviewBinding =
        fileBinding().reactionPreview

    override fun onBind(item: MessageItem.Item) {
        super.onBind(item)
        // The holder is reused across rows, so the prior row's icon load is cancelled here;
        // otherwise a late result could still draw into the reused image view.
        fileIconDisposable?.dispose()
        // Deleted messages are handled first, so the FILE cast below never runs on them; the icon
        // is cleared and the whole card is hidden.
        if (item.message.isDeleted) {
            fileBinding().viewHolderMessageFileImageView.setImageDrawable(null)
            fileBinding().viewHolderMessageFile.visibility = View.GONE
        } else {
            (item.message.getData() as AmityMessage.Data.FILE).file?.let {
                // FAILED messages skip the extension icon because the block further down requests
                // the error icon, so at most one request is started per bind.
                if (AmityMessage.State.FAILED != item.message.state) {
                    fileIconDisposable = FileIconGetUseCase().execute(it.fileExtension).toRx2().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnSuccess { fileIcon ->
                            GlideUtil.load(
                                context,
                                ImageUtil.getImageUrlFromId(fileIcon.path)
                            )
                                .placeholder(R.drawable.ic_default_file)
                                .centerCrop()
                                .into(fileBinding().viewHolderMessageFileImageView)
                        }.untilLifecycleEnd(viewBinding.root).subscribe()
                }
                fileBinding().viewHolderMessageFileDescriptionTitle.text =
                    context.getString(R.string.general_sent_file)
                fileBinding().viewHolderMessageFileDescriptionFileName.text = it.fileName
                fileBinding().viewHolderMessageFileDescriptionFileSize.text =
                    context.getString(R.string.general_file_size)
                        .format(FileManager.humanReadableByteCount(it.fileSize))
            }
            fileBinding().viewHolderMessageFile.visibility = View.VISIBLE
        }

        // Only a SYNCED message opens the file; every other state clears the listener, so a reused
        // holder keeps no click handler from an earlier row.
        if (AmityMessage.State.SYNCED == item.message.state) {
            fileBinding().viewHolderMessageFile.setOnClickListener { onClicked(item.message) }
        } else {
            fileBinding().viewHolderMessageFile.setOnClickListener(null)
        }

        MessageReadByTimeRenderer(
            item.message,
            context,
            fileBinding().readbyTime
        ).render()

        // This runs after the file name was set above, so the upload-fail text replaces the name.
        // The "error" icon is requested instead of the extension icon.
        if (AmityMessage.State.FAILED == item.message.state) {
            fileBinding().viewHolderMessageFileDescriptionFileName.text =
                context.getString(R.string.general_upload_fail)
            // No extension-icon request was started for a FAILED message, so this assignment never
            // replaces a live subscription from the same bind.
            fileIconDisposable = FileIconGetUseCase().execute("error").toRx2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSuccess { fileIcon ->
                    GlideUtil.load(
                        context,
                        ImageUtil.getImageUrlFromId(fileIcon.path)
                    )
                        .placeholder(R.drawable.ic_default_file)
                        .centerCrop()
                        .into(fileBinding().viewHolderMessageFileImageView)
                }.untilLifecycleEnd(viewBinding.root).subscribe()
        }
        // The long-click popup is attached in every state, including deleted and failed messages.
        fileBinding().viewHolderMessageFile.setOnLongClickPopup(
            item.message
        )

        MessageReactionRenderer(item.message).apply {
            previewRender(
                fileBinding().viewHolderMessageFileReactionPreview,
                reactionPreviewBinding()
            ) {
                // Precondition: the holder's context must be an AppCompatActivity, because the
                // bottom sheet is shown through its fragment manager under this tag.
                ReactionBottomSheet(item.message).show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "REACTION"
                )
            }
        }
    }

    /**
     * Reached only through the listener set for SYNCED messages; a null file does nothing,
     * otherwise the built file action is subscribed until the row's view lifecycle ends.
     */
    override fun onClicked(item: AmityMessage) {
        val file = (item.data as AmityMessage.Data.FILE).file
        if (file != null) {
            AmityFileManager
                .Builder()
                .setFile(file)
                .setMessage(item)
                .build(context, viewBinding.root)
                .untilLifecycleEnd(viewBinding.root).subscribe()
        }
    }
}
