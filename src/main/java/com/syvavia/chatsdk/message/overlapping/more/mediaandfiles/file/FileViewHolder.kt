/*
 * Binds one file message row in the media-and-files list. onBind casts the message data to FILE.
 * When a file is attached, it loads an icon for the file extension off the main thread, shows the
 * name and a "size - time" line, and sets the listeners. A tap opens the file through
 * AmityFileManager, and a long press or the more button opens MediaAndFilesMoreBottomSheet. The
 * icon load and the open flow are both tied to the row view through untilLifecycleEnd. The else
 * branch resets every view and listener that the file branch sets, because a recycled holder would
 * otherwise keep the previous row's content.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.file

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.Models.FileIcon
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.MediaAndFilesMoreBottomSheet
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileItem
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main.MediaAndFileViewHolder
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.eko.Utils.ImageUtil
import com.syvavia.eko.databinding.ViewHolderChatsdkFileItemBinding
import com.syvavia.file.FileManager
import com.syvavia.file.usecase.FileIconGetUseCase
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FileViewHolder(context: Context) : MediaAndFileViewHolder<MediaAndFileItem.Item, ViewHolderChatsdkFileItemBinding>(context, R.layout.view_holder_chatsdk_file_item) {

    override fun generateViewBinding(): ViewHolderChatsdkFileItemBinding {
        return ViewHolderChatsdkFileItemBinding.bind(itemView)
    }

    /**
     * The cast throws if the message data is not FILE; when no file is attached, the row is
     * cleared and its listeners are removed.
     */
    override fun onBind(item: MediaAndFileItem.Item) {
        val fileMessageData = item.message.getData() as AmityMessage.Data.FILE
        if (fileMessageData.getFile() != null) {
            val fileExtension = fileMessageData.getFile()!!.getFileExtension()
            // The icon lookup runs on the io scheduler and its result comes back on the main
            // thread, where Glide loads it into the image view. ic_default_file shows until then.
            FileIconGetUseCase().execute(fileExtension)
                    .toRx2()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { fileIcon: FileIcon? ->
                        GlideUtil.load(context, ImageUtil.getImageUrlFromId(fileIcon!!.getPath()))
                                .placeholder(R.drawable.ic_default_file)
                                .centerCrop()
                                .into(viewBinding.viewHolderMessageFileImageView)
                    }.untilLifecycleEnd(viewBinding.getRoot()).subscribe()
            viewBinding.viewHolderMessageFileDescriptionFileName.setText(fileMessageData.getFile()!!.getFileName())
            // Builds the readable file size, " - " and the formatted creation time. The am/pm
            // replacement runs on the whole joined string, not only the time part.
            viewBinding.viewHolderMessageFileDescriptionFileSize.text = (FileManager.humanReadableByteCount(fileMessageData.getFile()!!.getFileSize())
                    + " - "
                    + item.message.getCreatedAt().toString(context!!.getString(R.string.chatkit_date_time_format_dd_MMM_yyyy_hh_mm_aaa))).replace("am", "AM").replace("pm", "PM")
            // getFile() is checked again inside the click, so a file missing at click time does
            // nothing. The open flow is disposed together with the row view's lifecycle.
            viewBinding.root.setOnClickListener { v: View? ->
                fileMessageData.getFile()?.let { file ->
                    AmityFileManager.Builder()
                            .setFile(file)
                            .setMessage(item.message)
                            .build(context!!, viewBinding.root)
                            .untilLifecycleEnd(viewBinding.root)
                            .subscribe()
                }
            }
            // Returning true consumes the long press, so a normal click does not also fire.
            viewBinding.root.setOnLongClickListener { v: View? ->
                val bottomSheet: MediaAndFilesMoreBottomSheet = MediaAndFilesMoreBottomSheet(item.message)
                bottomSheet.show((context as AppCompatActivity?)!!.getSupportFragmentManager(), "MediaAndFiles")
                true
            }
            // Opens the same bottom sheet as the long press, under the same fragment tag.
            viewBinding.viewHolderMessageFileMore.setOnClickListener { v: View? ->
                val bottomSheet: MediaAndFilesMoreBottomSheet = MediaAndFilesMoreBottomSheet(item.message)
                bottomSheet.show((context as AppCompatActivity?)!!.getSupportFragmentManager(), "MediaAndFiles")
            }
        } else {
            // Resets to the default icon and empty text, and removes all three listeners, so a
            // recycled row cannot open another message's file.
            viewBinding.viewHolderMessageFileImageView.setImageResource(R.drawable.ic_default_file)
            viewBinding.viewHolderMessageFileDescriptionFileName.text = ""
            viewBinding.viewHolderMessageFileDescriptionFileSize.text = ""
            viewBinding.root.setOnClickListener(null)
            viewBinding.root.setOnLongClickListener(null)
            viewBinding.viewHolderMessageFileMore.setOnClickListener(null)
        }
    }
}
