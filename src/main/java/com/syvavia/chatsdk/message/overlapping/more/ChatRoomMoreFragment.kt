/*
 * Shows a vertical list of extra actions for one chat channel. It reads the channel id, channel
 * type and edit flag from the arguments written by Builder, and gets a view model keyed by that
 * id. The view model returns the rows, and each row's click calls one of this fragment's public
 * methods: open the profile, open media and files, or leave. Leaving asks for confirmation first,
 * then runs the view model's request. On success it closes the host activity with RESULT_OK; on
 * failure it shows an error dialog.
 */
package com.syvavia.chatsdk.message.overlapping.more

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import co.elvivik.publicchat.uikit.presentation.base.AmityFragment
import co.elvivik.rxbridge.toRx2
import com.syvavia.chatsdk.channel.intent.ChannelProfileIntent
import com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.MediaAndFilesBottomSheet
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentChatsdkChatRoomMoreBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatRoomMoreFragment : AmityFragment<FragmentChatsdkChatRoomMoreBinding>() {

    private lateinit var adapter: MoresAdapter
    private lateinit var viewModel: ChatRoomMoreViewModel

    override fun generateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChatsdkChatRoomMoreBinding =
        FragmentChatsdkChatRoomMoreBinding.inflate(inflater, container, false)

    override fun hasMenu(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        // Missing arguments fall back to empty strings and false, so without arguments the edit
        // row is never offered.
        val channelId = bundle?.getString(CHANNEL_ID_KEY) ?: ""
        val channelType = bundle?.getString(CHANNEL_TYPE_KEY) ?: ""
        val editChannel = bundle?.getBoolean(CHANNEL_CAN_EDIT_CHANNEL) ?: false

        // The factory passes channelId to the view model. The model is scoped to this fragment, so
        // when the view is recreated the same instance and its first channelId are reused.
        val factory = ChatRoomMoreViewModel.Factory(channelId)
        viewModel = ViewModelProvider(this, factory).get(ChatRoomMoreViewModel::class.java)

        viewBinding.fragmentMoreRecyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        // The fragment is passed in as the callback target, so each row's click runs a method of
        // this fragment.
        val moreItems = viewModel.getMoreItems(channelType, editChannel, this)
        // adapter must be assigned before initRecycler, which attaches it; reading the lateinit
        // field first would throw.
        adapter = MoresAdapter(moreItems)
        initRecycler()
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        viewBinding.fragmentMoreRecyclerView.layoutManager = layoutManager
        viewBinding.fragmentMoreRecyclerView.adapter = adapter
    }

    /**
     * Reached from the edit row, which is only built for community channels the user can edit.
     */
    fun openProfileIntent(channelId: String) {
        startActivity(ChannelProfileIntent.builder(requireContext(), channelId).build())
    }

    /**
     * The bottom sheet is shown on the host activity's fragment manager under the tag
     * "MediaAndFiles".
     */
    fun openMediaAndFiles(channelId: String){
        val mediaAndFilesBottomSheet = MediaAndFilesBottomSheet(channelId)
        mediaAndFilesBottomSheet.show((context as AppCompatActivity).supportFragmentManager, "MediaAndFiles")
    }

    fun leaveChannel() {
        // Only the positive button starts the leave request; cancel just dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chatkit_dialog_leave_channel_title)
            .setMessage(R.string.chatkit_dialog_leave_channel_message)
            .setPositiveButton(R.string.chatkit_dialog_leave_channel_positive_button) { _, _ ->
                viewModel.leaveChannel()
                    .toRx2()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        // The result and finish run on the main thread after the request
                        // completes. The chain is bound until the fragment's DESTROY event, so a
                        // fragment destroyed first never reaches this.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                    .doOnError {
                        // The throwable's message may be null, in which case the dialog shows only
                        // its title.
                        showErrorDialog(it.message)
                    }
                    .bindUntilEvent(this, FragmentEvent.DESTROY)
                    .doOnSubscribe { manageCompletableDisposables(it, uniqueId = null) }
                    .doOnDispose { removeCompletableDisposable(uniqueId = null) }
                    .doOnTerminate { removeCompletableDisposable(uniqueId = null) }
                    .allowInComplete()
                    .subscribe()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chatkit_error_message_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Packs the three values under the companion keys that onViewCreated reads back.
     */
    class Builder {
        fun build(channelId: String, channelType: String, canEditChannel: Boolean): ChatRoomMoreFragment {
            val arguments = Bundle().apply {
                putString(CHANNEL_ID_KEY, channelId)
                putString(CHANNEL_TYPE_KEY, channelType)
                putBoolean(CHANNEL_CAN_EDIT_CHANNEL, canEditChannel)
            }
            val fragment = ChatRoomMoreFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * These keys are shared by Builder and onViewCreated, so a changed key must match in both.
     */
    companion object {
        const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
        const val CHANNEL_TYPE_KEY = "CHANNEL_TYPE_KEY"
        const val CHANNEL_CAN_EDIT_CHANNEL = "CHANNEL_CAN_EDIT_CHANNEL"
        fun builder(): Builder = Builder()
    }
}
