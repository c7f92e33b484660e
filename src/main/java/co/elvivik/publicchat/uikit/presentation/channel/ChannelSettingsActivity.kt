/*
 * Builds the channel settings screen from three reusable settings rows (profile, members, leave),
 * sends their taps to other screens or to a leave confirmation, and keeps the rows in step with a
 * live channel stream. All setup happens in onCreate. The rows are styled first. Then, only if the
 * launching intent carries a channel id, one ChannelSettingsViewModel is created and shared by the
 * leave action and the channel observation. Both Rx chains do their work on the io scheduler,
 * deliver results on the main thread and are bound to the activity's DESTROY event.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityChannelSettingsBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelMembersIntent
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelProfileIntent
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelSettingsIntent
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** [ChannelSettingsActivity] shows the settings of a channel: the channel profile,
 *  the channel members with their count, and an option to leave the channel.
 *  The profile entry is shown only to the creator of a non-direct channel and
 *  the members entry only for non-direct channels.*/
class ChannelSettingsActivity : NoActionBarAmityActivity<ActivityChannelSettingsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.activityChannelSettingsToolbar.title =
            getString(R.string.chatkit_title_channel_settings)
        // Once the toolbar is installed as the support action bar, taps on this back icon arrive
        // in onOptionsItemSelected, which closes the screen.
        viewBinding.activityChannelSettingsToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
        setSupportActionBar(viewBinding.activityChannelSettingsToolbar)
        // The profile row shows an icon and a forward arrow, but no forward text.
        viewBinding.profile.viewItemSettingsIconImageView.setImageResource(R.drawable.ic_chatkit_edit)
        viewBinding.profile.viewItemSettingsIconImageView.visibility = View.VISIBLE
        viewBinding.profile.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_profile)
        viewBinding.profile.viewItemSettingsForwardImageView.visibility = View.VISIBLE
        viewBinding.members.viewItemSettingsIconImageView.setImageResource(R.drawable.ic_chatkit_people)
        viewBinding.members.viewItemSettingsIconImageView.visibility = View.VISIBLE
        viewBinding.members.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_members)
        // The forward text view on the members row is made visible so the channel stream can later
        // fill it with the member count.
        viewBinding.members.viewItemSettingsForwardTextView.visibility = View.VISIBLE
        viewBinding.members.viewItemSettingsForwardImageView.visibility = View.VISIBLE
        // The leave row gets only a coloured description and no icon or arrow, which sets it apart
        // as the destructive action.
        viewBinding.leave.viewItemSettingsDescriptionTextView.text =
            getString(R.string.chatkit_setting_channel_leave)
        viewBinding.leave.viewItemSettingsDescriptionTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.chatkit_leave_chat_text_color
            )
        )
        // When the intent has no channel id, no click listeners are set and the channel is not
        // observed, so the rows stay inert.
        val channelId = ChannelSettingsIntent.getChannelId(intent)
        if (channelId != null) {
            // A single view model serves both the leave dialog and the channel stream below.
            val viewModel = ChannelSettingsViewModel(channelId)
            viewBinding.profile.root.setOnClickListener {
                startActivity(
                    ChannelProfileIntent.builder(this, channelId).build()
                )
            }
            viewBinding.members.root.setOnClickListener {
                startActivity(
                    ChannelMembersIntent.builder(this, channelId).build()
                )
            }
            viewBinding.leave.root.setOnClickListener {
                // Leaving needs a confirmation. The cancel button has a null listener, so it only
                // dismisses the dialog.
                AlertDialog.Builder(this)
                    .setTitle(R.string.chatkit_dialog_leave_channel_title)
                    .setMessage(R.string.chatkit_dialog_leave_channel_message)
                    .setPositiveButton(R.string.chatkit_dialog_leave_channel_positive_button) { _, _ ->
                        viewModel.leaveChannel()
                            .toRx2()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doOnComplete {
                                // RESULT_OK tells the launching screen that the channel was left
                                // before this screen closes.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }.doOnError {
                                // The message may be null, because Throwable.message is nullable.
                                showErrorDialog(it.message)
                            }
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
            // The channel stream drives visibility and the member count for as long as the
            // activity lives.
            viewModel.getChannel()
                .toRx2()
                .distinctUntilChanged { channel -> channel.memberCount }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channel ->
                    val creatorId = channel.metadata?.get("creatorId")?.asString
                    // The channel counts as public only when isDirectChat is present and false.
                    // Missing metadata or a missing key gives false, which hides both the profile
                    // and the members rows.
                    val isPublic = channel.metadata?.get("isDirectChat")?.asBoolean == false
                    // A missing creatorId, or one that differs from the signed-in user's id, hides
                    // the profile row even for public channels.
                    viewBinding.profile.root.visibility =
                        if (creatorId != null && creatorId == AmityCoreClient.getUserId() && isPublic) View.VISIBLE else View.GONE
                    viewBinding.members.root.visibility =
                        if (isPublic) View.VISIBLE else View.GONE
                    viewBinding.members.viewItemSettingsForwardTextView.text =
                        channel.memberCount.toString()
                }
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .doOnSubscribe { manageFlowableSubscriptions(it, null) }
                .doOnCancel { removeFlowableSubscription(null) }
                .doOnTerminate { removeFlowableSubscription(null) }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    /**
     * Shows a one-button error dialog whose OK button only dismisses it.
     */
    private fun showErrorDialog(message: String?) {
        AlertDialog.Builder(this)
            .setTitle(R.string.chatkit_error_message_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { di, _ -> di.dismiss() }
            .create()
            .show()
    }

    override fun generateViewBinding(): ActivityChannelSettingsBinding {
        return ActivityChannelSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Every selected item, the back icon included, finishes the activity and is reported as
     * handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
