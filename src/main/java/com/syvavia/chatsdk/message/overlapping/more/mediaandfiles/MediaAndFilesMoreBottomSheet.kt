/*
 * Shows a bottom sheet of actions for one media or file chat message: download, share and delete.
 * The message is kept in the fragment arguments and read again through item on each access.
 * Download closes the sheet, picks the URL and file name by the message's data type in getData,
 * and hands them to the file manager to save. Delete appears only for the message's creator; it
 * asks for confirmation, then runs the delete use case off the main thread.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import co.elvivik.publicchat.uikit.domain.DeleteMessageUseCase
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.viewholder.file.AmityFileManager
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetMoreMediaAndFilesBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

class MediaAndFilesMoreBottomSheet() : BottomSheetDialogFragment() {

    /**
     * Puts the message into the arguments so that a sheet recreated through the no-argument
     * constructor still finds it.
     */
    constructor(item: AmityMessage) : this() {
        arguments = Bundle().apply { putParcelable(ITEM_KEY, item) }
    }

    // Read from the arguments, which the system keeps when it recreates the sheet.
    val item: AmityMessage
        get() = requireArguments().getParcelable<AmityMessage>(ITEM_KEY)!!

    /**
     * Set in onCreateView, so any use before that point throws.
     */
    private lateinit var viewBinding: ViewChatsdkBottomSheetMoreMediaAndFilesBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The container is styled when the dialog is shown, because the lookup for it is done on
        // the shown dialog.
        dialog.setOnShowListener { setupBottomSheet(it) }
        return dialog
    }

    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        // If the container is not found, the sheet keeps its default background.
        val sheetView = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) ?: return
        sheetView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = ViewChatsdkBottomSheetMoreMediaAndFilesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The delete entry is shown only when the message's creator id equals the signed-in user's
        // id.
        viewBinding.menuBottomSheetDelete.visibility = if (item.creatorId == AmityCoreClient.getUserId()) View.VISIBLE else View.GONE

        viewBinding.menuBottomSheetDownload.setOnClickListener {
            // getData calls the save action at most once, and only for the four data types it
            // handles.
            dismiss()
            getData { url, fileName ->
                AmityFileManager.Builder()
                    .saveFile(view, requireContext(), url, fileName)
            }
        }

        viewBinding.menuBottomSheetShare.setOnClickListener {
            dismiss()
        }

        viewBinding.menuBottomSheetDelete.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.chatkit_dialog_delete_message_title)
                .setMessage(R.string.chatkit_dialog_delete_message_message)
                .setPositiveButton(R.string.chatkit_dialog_delete_message_positive_button) { _, _ ->
                    dismiss()
                    // The work is subscribed on the IO scheduler and observed on the main thread.
                    // It is bound to the root view through untilLifecycleEnd, and both callbacks
                    // are empty, so the result is not shown in the UI.
                    DeleteMessageUseCase()
                        .execute(item.messageId)
                        .toRx2()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .untilLifecycleEnd(viewBinding.root)
                        .subscribe({}, {})
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    /**
     * For example, an IMAGE message is cast to Data.IMAGE, and the URL and name of its image are
     * passed to action. A missing image object gives empty strings, and any other data type skips
     * action.
     */
    private fun getData(action: (url: String, fileName: String) -> Unit){
        when {
            item.dataType == AmityMessage.DataType.FILE -> {
                val data = item.getData() as AmityMessage.Data.FILE
                action(data.getFile()?.getUrl() ?: "", data.getFile()?.getFileName() ?: "")
            }
            item.dataType == AmityMessage.DataType.IMAGE -> {
                val data = item.getData() as AmityMessage.Data.IMAGE
                action(data.getImage()?.getUrl() ?: "", data.getImage()?.getFileName() ?: "")
            }
            item.dataType == AmityMessage.DataType.VIDEO -> {
                val data = item.getData() as AmityMessage.Data.VIDEO
                action(data.getVideo()?.getUrl() ?: "", data.getVideo()?.getFileName() ?: "")
            }
            item.dataType == AmityMessage.DataType.AUDIO -> {
                val data = item.getData() as AmityMessage.Data.AUDIO
                action(data.getAudio()?.getUrl() ?: "", data.getAudio()?.getFileName() ?: "")
            }
        }
    }

    companion object {
        /**
         * The same key is used by the constructor to write the message and by item to read it.
         */
        private const val ITEM_KEY = "ITEM_KEY"
    }
}
