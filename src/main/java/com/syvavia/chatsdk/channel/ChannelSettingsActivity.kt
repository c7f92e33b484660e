/*
 * Shows a channel's settings screen with profile, members and leave rows, and keeps its toolbar
 * and rows in step with the channel. onCreate sets up the rows' fixed look and reads the channel
 * id from the intent. It then wires the row clicks and subscribes to the channel stream from
 * ChannelSettingsViewModel, with both Rx chains bound to the activity's destroy event. Each
 * channel emission whose member count differs from the last goes through updateTitleAndCounts,
 * which sets the title, row visibility and count. Leaving the channel needs a confirm dialog and
 * then finishes the activity with RESULT_OK, while the profile screen can send back a new display
 * name for the toolbar.
 */
package com.syvavia.chatsdk.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.chatsdk.channel.intent.ChannelMembersIntent
import com.syvavia.chatsdk.channel.intent.ChannelProfileIntent
import com.syvavia.chatsdk.channel.intent.ChannelSettingsIntent
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityChatsdkChannelSettingsBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.syvavia.thread_.model.User
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChannelSettingsActivity : NoActionBarAmityActivity<ActivityChatsdkChannelSettingsBinding>() {

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, as registerForActivityResult requires; only the profile row launches it.
     */
    private val resultLauncher = updateChannel()

    private fun updateChannel(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK reply carrying a CHANNEL_DISPLAY_NAME_KEY string changes the
                // title; a null intent or a missing extra leaves the current title as it is.
                val data = result.data
                val displayName = data?.getStringExtra("CHANNEL_DISPLAY_NAME_KEY")
                displayName?.let {
                    viewBinding.activityChannelSettingsToolbar.title = it
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays blank until the first channel emission sets it in updateTitleAndCounts, so no
        // stale text shows while loading.
        viewBinding.activityChannelSettingsToolbar.title = ""
        viewBinding.activityChannelSettingsToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
        setSupportActionBar(viewBinding.activityChannelSettingsToolbar)

        viewBinding.profile.viewItemSettingsIconImageView.setImageResource(
            R.drawable.ic_channel_setting_group_profile
        )
        viewBinding.profile.viewItemSettingsIconImageView.visibility = View.VISIBLE
        viewBinding.profile.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_profile)
        viewBinding.profile.viewItemSettingsForwardImageView.visibility = View.VISIBLE

        viewBinding.members.viewItemSettingsIconImageView.setImageResource(
            R.drawable.ic_channel_setting_member
        )
        viewBinding.members.viewItemSettingsIconImageView.visibility = View.VISIBLE
        viewBinding.members.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_members)
        // This forward text view holds the member count, which updateTitleAndCounts fills in.
        viewBinding.members.viewItemSettingsForwardTextView.visibility = View.VISIBLE
        viewBinding.members.viewItemSettingsForwardImageView.visibility = View.VISIBLE

        viewBinding.leave.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_leave)
        viewBinding.leave.viewItemSettingsDescriptionTextView.setTextColor(
            ContextCompat.getColor(this, R.color.chatkit_leave_chat_text_color2)
        )

        // Without a channel id the rows keep their fixed look but get no click handlers and no
        // data subscription.
        val channelId = ChannelSettingsIntent.getChannelId(intent) ?: return
        val viewModel = ChannelSettingsViewModel(channelId)

        viewBinding.profile.root.setOnClickListener {
            // Goes through resultLauncher rather than startActivity so an edited display name can
            // come back to the toolbar.
            resultLauncher.launch(ChannelProfileIntent.builder(this, channelId).build())
        }

        viewBinding.members.root.setOnClickListener {
            startActivity(ChannelMembersIntent.builder(this, channelId).build())
        }

        viewBinding.leave.root.setOnClickListener {
            // Leaving runs only from the positive button; the Completable is subscribed on the io
            // scheduler and its completion or error is handled on the main thread.
            AlertDialog.Builder(this)
                .setTitle(R.string.chatkit_dialog_leave_channel_title)
                .setMessage(R.string.chatkit_dialog_leave_channel_message)
                .setPositiveButton(R.string.chatkit_dialog_leave_channel_positive_button) { _, _ ->
                    viewModel.leaveChannel()
                        .toRx2()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnComplete {
                            // Reports RESULT_OK to the activity that started this one, then closes
                            // this screen.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        .doOnError { showErrorDialog(it.message) }
                        .bindUntilEvent(this, ActivityEvent.DESTROY)
                        .doOnSubscribe { manageCompletableDisposables(it, null) }
                        .doOnDispose { removeCompletableDisposable(null) }
                        .doOnTerminate { removeCompletableDisposable(null) }
                        .allowInComplete()
                        .subscribe()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        // distinctUntilChanged keys on the member count, so an emission that changes the name or
        // metadata but not the count is dropped and does not refresh the title or rows. Upstream
        // work is subscribed on io, doOnNext runs on the main thread, and the subscription ends at
        // DESTROY.
        viewModel.getChannel()
            .toRx2()
            .distinctUntilChanged { channel -> channel.getMemberCount() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::updateTitleAndCounts)
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .doOnSubscribe { manageFlowableSubscriptions(it, null) }
            .doOnCancel { removeFlowableSubscription(null) }
            .doOnTerminate { removeFlowableSubscription(null) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun updateTitleAndCounts(channel: AmityChannel) {
        // Metadata fields are optional: a missing metadata object or creatorId gives null, which
        // hides the profile row below.
        val creatorId = channel.getMetadata()?.get(ChannelMetadata.CREATOR_ID)?.asString
        // Elvis binds tighter than ||, so this reads (flag ?: false) || type is CONVERSATION, and
        // either one makes the channel direct.
        val isDirectChat = channel.getMetadata()?.get(ChannelMetadata.IS_DIRECT_CHAT)?.asBoolean ?: false ||
                channel.getChannelType() == AmityChannel.Type.CONVERSATION

        // Profile editing shows only for the creator of a group channel; a direct chat hides it
        // even from its creator.
        viewBinding.profile.root.visibility =
            if (creatorId != null && creatorId == AmityCoreClient.getUserId() && isDirectChat.not()) View.VISIBLE else View.GONE
        viewBinding.members.root.visibility = if (isDirectChat) View.GONE else View.VISIBLE

        if (isDirectChat) {
            // Direct chats are titled with the other participant's name, falling back to the creator
            val firstUser = channel.getMetadata()?.getAsJsonArray(ChannelMetadata.USER_IDS)?.asSequence()
                ?.map { it.asString }
                ?.firstOrNull { it != AmityCoreClient.getUserId() }
            // Example: USER_IDS ["me", "bob"] with current user "me" gives "bob"; ["me"] or no
            // array gives "me", which the next line swaps for creatorId when that is present.
            val userId = firstUser ?: AmityCoreClient.getUserId()
            val userDisplayName =
                User.get(if (userId == AmityCoreClient.getUserId()) creatorId ?: AmityCoreClient.getUserId() else userId)
                    .getFullName()
            viewBinding.activityChannelSettingsToolbar.title = userDisplayName
        } else {
            viewBinding.activityChannelSettingsToolbar.title = channel.getDisplayName()
        }
        // Set on every emission that passes the member-count filter, in direct chats too, even
        // though the members row is hidden there.
        viewBinding.members.viewItemSettingsForwardTextView.text = channel.getMemberCount().toString()
    }

    /**
     * Shown when leaving the channel fails; a null message leaves only the title and the OK
     * button.
     */
    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.chatkit_error_message_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    override fun generateViewBinding(): ActivityChatsdkChannelSettingsBinding {
        return ActivityChatsdkChannelSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Every menu item, including the toolbar's back navigation icon, simply closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
