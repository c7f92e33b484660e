/*
 * Shows a channel's members in a two-tab pager and loads the channel once to read its "creatorId"
 * metadata. That value configures the pager adapter and decides whether the add-members menu item
 * appears. Two listeners keep the tabs and pages in step, and each page change asks the adapter to
 * refresh that page. Member fragments get a handler that opens a bottom sheet and a confirmation
 * dialog before removing a member. A successful removal or an OK result from the add-members
 * screen refreshes page 0.
 */
package com.syvavia.chatsdk.channel

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.chatsdk.channel.adapter.ChannelMembersPagerAdapter
import com.syvavia.chatsdk.channel.intent.ChannelAddMembersIntent
import com.syvavia.chatsdk.channel.intent.ChannelMembersIntent
import com.syvavia.chatsdk.member.MemberFragment
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.ActivityChatsdkChannelMembersBinding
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChannelMembersActivity : NoActionBarAmityActivity<ActivityChatsdkChannelMembersBinding>() {
    /**
     * Set only when the intent carries a channel id; the menu actions and member removal read it.
     */
    private lateinit var channelId: String
    /**
     * Stays null until the channel loads, and while null the add-members item is hidden.
     */
    private var creatorId: String? = null
    private lateinit var viewPagerAdapter: ChannelMembersPagerAdapter
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val resultLauncher = onActivityResult()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.activityChannelMembersToolbar.title = getString(R.string.chatkit_title_channel_members)
        viewBinding.activityChannelMembersToolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
        setSupportActionBar(viewBinding.activityChannelMembersToolbar)

        val id = ChannelMembersIntent.getChannelId(intent)
        if (id != null) {
            channelId = id
            // firstOrError takes only the first channel emission, and binding to DESTROY drops the
            // result if the activity is gone first.
            ChannelMembersViewModel(channelId).getChannel()
                .toRx2().firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { channel ->
                    channel.getMetadata()?.get("creatorId")?.asString?.apply {
                        creatorId = this
                        // Makes the menu rebuild so onPrepareOptionsMenu re-checks visibility with
                        // the creator id just read.
                        invalidateOptionsMenu()
                    }
                    // Read again into a local that may be null, so the adapter is built whether or
                    // not the metadata holds a creator id.
                    val creatorId = channel.getMetadata()?.get("creatorId")?.asString

                    // viewPagerAdapter is assigned only here, after the channel loads; the page
                    // callback and the refresh calls below depend on this having run.
                    viewPagerAdapter = ChannelMembersPagerAdapter(this@ChannelMembersActivity, id, creatorId)
                    viewBinding.activityChannelMemberViewPager.adapter = viewPagerAdapter
                    // Position 0 is labelled as members; every other position is labelled as
                    // moderators.
                    TabLayoutMediator(viewBinding.activityChannelMemberTabLayout, viewBinding.activityChannelMemberViewPager) { tab, position ->
                        if (position == 0) {
                            tab.text = getString(R.string.chatkit_title_channel_members)
                        } else {
                            tab.text = getString(R.string.chatkit_title_channel_moderator)
                        }
                    }.attach()
                }
                .bindUntilEvent(this@ChannelMembersActivity, ActivityEvent.DESTROY)
                .doOnSubscribe { manageSingleDisposables(it, null) }
                .doOnDispose { removeSingleDisposable(null) }
                .doOnTerminate { removeSingleDisposable(null) }
                .allowEmpty()
                .subscribeOn(Schedulers.io()).subscribe()
        }

        viewBinding.activityChannelMemberTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab tap moves the pager to the same index.
                viewBinding.activityChannelMemberViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewBinding.activityChannelMemberViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A swipe selects the matching tab and then asks the adapter to refresh the newly
                // shown page.
                viewBinding.activityChannelMemberTabLayout.selectTab(viewBinding.activityChannelMemberTabLayout.getTabAt(position))
                viewPagerAdapter.refreshFragment(position)
            }
        })
    }

    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is MemberFragment -> {
                // Every attached MemberFragment gets this handler, which receives the user whose
                // more button was pressed.
                fragment.doOnMoreClicked { user ->
                    EasyBottomSheet
                        .builder(this)
                        .addMenu(EasyBottomSheetMenuItem.RemoveMemberMenuItem(this, {
                            // Removal happens only after the positive button; cancel just closes
                            // the dialog.
                            AlertDialog.Builder(this)
                                .setTitle(R.string.chatkit_dialog_remove_message_title)
                                .setMessage(R.string.chatkit_dialog_remove_member_message)
                                .setPositiveButton(R.string.chatkit_dialog_remove_member_positive_button) { _, _ ->
                                    ChannelMembersViewModel(channelId)
                                        .removeMembers(user.userId)
                                        .toRx2()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnComplete {
                                            // Page 0 is the members tab, so it reloads to drop the
                                            // removed user.
                                            viewPagerAdapter.refreshFragment(0)
                                        }
                                        .bindUntilEvent(this, ActivityEvent.DESTROY)
                                        .doOnSubscribe { manageCompletableDisposables(it, null) }
                                        .doOnDispose { removeCompletableDisposable(null) }
                                        .doOnTerminate { removeCompletableDisposable(null) }
                                        .allowInComplete()
                                        .subscribeOn(Schedulers.io()).subscribe()
                                }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()

                        }))
                        .show()
                }
            }
        }
    }

    override fun generateViewBinding(): ActivityChatsdkChannelMembersBinding {
        return ActivityChatsdkChannelMembersBinding.inflate(layoutInflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing first stops repeated invalidations from stacking duplicate items.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_channel_members, menu)
        menu?.findItem(R.id.menu_channel_members_add_members_item)?.apply {
            // Visible only when both ids match. For example, creator "a" with current user "a"
            // shows the item, while a null creator hides it.
            isVisible = creatorId != null && creatorId == AmityCoreClient.getUserId()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item, including the toolbar's back navigation, falls through to finishPage.
        if (item.itemId == R.id.menu_channel_members_add_members_item)
            resultLauncher.launch(ChannelAddMembersIntent.builder(this, channelId).build())
        else
            finishPage()

        // Returns true for every item, so no selection is passed on to the superclass.
        return true
    }

    private fun finishPage() {
        // Runs on the main thread, hides the keyboard, then waits 300 ms before finishing so the
        // keyboard can close first.
        MainScope().launch {
            Utilities.hideKeyboard(viewBinding.root)
            delay(300)
            finish()
        }
    }

    /**
     * Built from the activity-result contract; the callback runs when the add-members screen
     * returns.
     */
    private fun onActivityResult() = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK reloads the members page; any other result leaves it unchanged.
            viewPagerAdapter.refreshFragment(0)
        }
    }
}
