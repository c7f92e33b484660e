/*
 * Shows a channel's members and moderators in two tabs, and offers an add-members action and a
 * remove-member flow. On create it reads the channel id from the launching intent and fetches the
 * channel once in the background. Back on the main thread it stores the creator id from the
 * channel's metadata, sets the pager adapter and attaches the tab titles. Storing the creator id
 * rebuilds the options menu, so the add-members item appears only when the signed-in user is that
 * creator. Removal starts from a DirectoryFragment's more-click callback and passes through a
 * bottom sheet and a confirmation dialog before the view model is called.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityChannelMembersBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.channel.adapter.ChannelMembersPagerAdapter
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelAddMembersIntent
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelMembersIntent
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.publicchat.uikit.presentation.directory.DirectoryFragment
import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.manageCompletableDisposables
import com.syvavia.rxlifecycle.extension.manageSingleDisposables
import com.syvavia.rxlifecycle.extension.removeCompletableDisposable
import com.syvavia.rxlifecycle.extension.removeSingleDisposable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * UI component for listing and managing the channel members and moderators
 */
class ChannelMembersActivity : NoActionBarAmityActivity<ActivityChannelMembersBinding>() {

    /**
     * The channel's unique id
     */
    lateinit var channelId: String

    /**
     * The unique id of channel creator
     */
    private var creatorId: String? = null

    override fun generateViewBinding(): ActivityChannelMembersBinding {
        return ActivityChannelMembersBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.activityChannelMembersToolbar.apply {
            title = getString(R.string.chatkit_title_channel_members)
            navigationIcon = ContextCompat.getDrawable(
                this@ChannelMembersActivity,
                R.drawable.ic_chatkit_small_back
            )
        }
        setSupportActionBar(viewBinding.activityChannelMembersToolbar)

        // If the intent has no id, no channel is loaded, the pager gets no adapter and the
        // channelId property stays uninitialized.
        val channelId = ChannelMembersIntent.getChannelId(intent)

        if (channelId != null) {
            // The local value shadows the property, so it is copied here for later use by the menu
            // and removal handlers.
            this.channelId = channelId

            // firstOrError keeps only the first channel emission and errors if the stream ends
            // empty. The subscription runs on the io scheduler, the success block runs on the main
            // thread, and the chain is disposed at DESTROY.
            ChannelMembersViewModel(channelId).getChannel()
                .toRx2()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {

                    // If metadata is null or has no string creatorId, creatorId stays null and the
                    // add-members item stays hidden.
                    it.metadata?.apply {
                        get("creatorId")?.asString?.apply {
                            creatorId = this
                            // Makes the framework call onPrepareOptionsMenu again so the
                            // add-members visibility uses the new creatorId.
                            invalidateOptionsMenu()
                        }
                    }

                    viewBinding.activityChannelMemberViewPager.apply {
                        // The adapter gets the same creator id, read again from metadata, so it
                        // can be null here as well.
                        adapter = ChannelMembersPagerAdapter(
                            this@ChannelMembersActivity,
                            channelId,
                            it.metadata?.get("creatorId")?.asString
                        )
                    }

                    // attach() is called after the adapter is set because TabLayoutMediator needs
                    // an adapter on the ViewPager2. Position 0 is titled members and every other
                    // position moderators.
                    TabLayoutMediator(
                        viewBinding.activityChannelMemberTabLayout,
                        viewBinding.activityChannelMemberViewPager
                    ) { tab: TabLayout.Tab, position: Int ->
                        if (position == 0) {
                            tab.text = getString(R.string.chatkit_title_channel_members)
                        } else {
                            tab.text = getString(R.string.chatkit_title_channel_moderator)
                        }
                    }.attach()
                }
                .bindUntilEvent(this, ActivityEvent.DESTROY)
                .doOnSubscribe { manageSingleDisposables(it, null) }
                .doOnDispose { removeSingleDisposable(null) }
                .doOnTerminate { removeSingleDisposable(null) }
                .allowEmpty()
                .subscribeOn(Schedulers.io())
                .subscribe()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared first because this runs again after each invalidation, and
        // re-inflating without clearing would duplicate items.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_channel_members, menu)
        val addMemberMenuItem =
            menu?.findItem(R.id.menu_channel_members_add_members_item)
        addMemberMenuItem?.apply {
            // The item is visible only if the creator id is known and equals the current user. For
            // example, with creator "u1" and current user "u1" it shows, and with a null creator
            // it stays hidden.
            isVisible = creatorId != null && creatorId == AmityCoreClient.getUserId()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_channel_members_add_members_item -> {
                startActivity(
                    ChannelAddMembersIntent.builder(this, channelId).build()
                )
            }
            else -> {
                // Any other item, such as the toolbar's navigation button, closes the screen.
                finish()
            }
        }

        // Returning true marks every item as handled.
        return true
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Only DirectoryFragment instances get the more-click handler. Other attached fragments
        // are ignored.
        if (fragment is DirectoryFragment) {
            fragment.doOnMoreClicked { dtoUser ->
                EasyBottomSheet.builder(this)
                    .addMenu(
                        EasyBottomSheetMenuItem.RemoveMemberMenuItem(this) {
                            // Asks for confirmation before removing. Cancel closes the dialog and
                            // does nothing else. Confirming removes the user through a new view
                            // model on the io scheduler, and that request is disposed if the
                            // activity is destroyed.
                            AlertDialog.Builder(this)
                                .setTitle(R.string.chatkit_dialog_remove_message_title)
                                .setMessage(R.string.chatkit_dialog_remove_member_message)
                                .setPositiveButton(
                                    R.string.chatkit_dialog_remove_member_positive_button
                                ) { _, _ ->
                                    ChannelMembersViewModel(channelId).removeMembers(
                                        dtoUser.userId
                                    )
                                        .toRx2()
                                        .bindUntilEvent(this, ActivityEvent.DESTROY)
                                        .doOnSubscribe { manageCompletableDisposables(it, null) }
                                        .doOnDispose { removeCompletableDisposable(null) }
                                        .doOnTerminate { removeCompletableDisposable(null) }
                                        .allowInComplete()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe()
                                }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }
                    )
                    .show()
            }
        }
    }

}
