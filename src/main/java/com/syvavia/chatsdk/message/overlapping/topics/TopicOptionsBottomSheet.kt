/*
 * Shows a bottom sheet of topic options for one channel, where the items offered depend on a
 * permission check. The channel id is stored in the fragment arguments, and onViewCreated builds
 * the view model from it. The permission result is fetched on an IO thread and then turned into a
 * MoresAdapter on the main thread. getOptionsItems also receives this sheet, so the items can
 * reach editTopicView and deleteTopicView. Both of those methods need viewModel and viewBinding,
 * so they only work after onViewCreated has run. Their outcomes go to the caller's callback as a
 * string resource plus an optional error.
 */
package com.syvavia.chatsdk.message.overlapping.topics

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.uikit.common.utils.observeNotNull
import com.syvavia.chatsdk.message.overlapping.more.MoresAdapter
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkBottomSheetTopicOptionsBinding
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Bottom sheet of topic options for one channel. The callback receives a string resource for a
 * toast, plus the error when the operation failed; a sheet the system recreates has no callback.
 */
class TopicOptionsBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The channel id goes into the arguments, but the callback is only held in a field.
     */
    constructor(
            channelId: String,
            topicOptionsCallback: (resId: Int, e: Throwable?) -> Unit
    ) : this() {
        arguments = Bundle().apply { putString(CHANNEL_ID_KEY, channelId) }
        this.topicOptionsCallback = topicOptionsCallback
    }

    // Read from the arguments, which the system keeps when it recreates the sheet.
    val channelId: String
        get() = requireArguments().getString(CHANNEL_ID_KEY)!!
    /**
     * This no-op default is what a recreated sheet uses, so its results reach nobody.
     */
    private var topicOptionsCallback: (resId: Int, e: Throwable?) -> Unit = { _, _ -> }
    private lateinit var viewBinding: ViewChatsdkBottomSheetTopicOptionsBinding
    private lateinit var viewModel: ChatRoomTopicsViewModel
    private lateinit var adapter: MoresAdapter

    /**
     * The sheet container exists inside the dialog only once it is shown, so setup waits for the
     * show event.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            setupBottomSheet(it)
        }
        return dialog
    }

    /**
     * Looks up the material bottom-sheet container by its library id and does nothing if it is
     * absent. Otherwise it clears the container's background so the layout's own background shows
     * through, and opens the sheet fully expanded instead of at peek height.
     */
    private fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet: View? =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior: BottomSheetBehavior<*> =
                    BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }

    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    /**
     The constant method of instantiating the view binding
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewBinding = ViewChatsdkBottomSheetTopicOptionsBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    /**
     Loads the option items according to the user's permission
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.fragmentTopicOptionsRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The factory receives channelId, so this view model is scoped to the fragment and bound
        // to one channel.
        viewModel = ViewModelProvider(this, ChatRoomTopicsFactory(channelId))[ChatRoomTopicsViewModel::class.java]
        // untilLifecycleEnd ties the subscription to the root view, and the adapter is built only
        // when the permission result arrives.
        viewModel.hasPermission()
                .toRx2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // getOptionsItems receives both the permission flag and this sheet, and builds
                    // the rows from them.
                    adapter = MoresAdapter(viewModel.getOptionsItems(it, this))
                    initRecycler()
                }.untilLifecycleEnd(viewBinding.root).subscribe()

    }

    /**
     * This must run after adapter is assigned, because reading the lateinit field earlier would
     * throw.
     */
    private fun initRecycler() {
        viewBinding.fragmentTopicOptionsRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.fragmentTopicOptionsRecyclerView.adapter = adapter
    }

    /**
     Function to show edit topic dialog
     */
    fun editTopicView() {
        // Each non-null display name that is observed opens a new edit sheet, prefilled with that
        // name.
        viewModel.topicDisplayName().observeNotNull(this) {
            TopicProfileBottomSheet(
                    R.string.chatsdk_topic_edit_topic,
                    it
            )
                    .setOnClickSaveListener { newDisplayName ->
                        viewModel.editTopic(newDisplayName)
                                .toRx2()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete {
                                    // On success the callback gets the edited-toast resource with
                                    // no error; on failure it gets the same resource together with
                                    // the exception.
                                    topicOptionsCallback(R.string.chatsdk_topic_toast_topic_edited, null)
                                }
                                .doOnError { e ->
                                    topicOptionsCallback(R.string.chatsdk_topic_toast_topic_edited, e)
                                }
                                .untilLifecycleEnd(viewBinding.root).subscribe()
                    }.show(
                            (context as AppCompatActivity).supportFragmentManager,
                            "TopicOptionsBottomSheet"
                    )
            // This sheet closes right after showing the edit sheet, which lives in the activity's
            // fragment manager.
            this.dismiss()
        }
    }

    /**
     Function to show delete topic dialog
     */
    fun deleteTopicView() {
        val alert: AlertDialog.Builder = AlertDialog.Builder(requireContext())

        alert.setTitle(R.string.chatsdk_topic_delete_title)
        alert.setMessage(R.string.chatsdk_topic_delete_message)
        // Pressing the button closes the alert first and then starts the delete. Only a failure
        // reaches the callback, with general_error; a successful delete reports nothing.
        alert.setPositiveButton(R.string.chatkit_dialog_delete_message_positive_button) { dialog, _ ->
            dialog.dismiss()
            viewModel.deleteTopic()
                    .toRx2()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError { e ->
                        topicOptionsCallback(R.string.general_error, e)
                    }
                    .untilLifecycleEnd(viewBinding.root).subscribe({}, {})
        }
        // A null listener means the cancel button just closes the alert.
        alert.setNegativeButton(android.R.string.cancel, null)
        alert.show()
        // The sheet dismisses itself as soon as the alert is shown, so the alert stays on screen
        // by itself.
        dismiss()
    }

    companion object {
        /**
         * The constructor writes the channel id under this key, and the channelId getter reads it
         * back.
         */
        private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    }
}
