/*
 * Screen for adding members to a channel: it reads the channel id from the launch intent and shows
 * a checkable friend directory that leaves out the current user. Each check change is recorded in
 * a map and rebuilds the options menu. The done item is enabled while at least one user is
 * checked. Choosing done sends the checked user ids through the view model and finishes once the
 * add completes, and any other menu item just finishes.
 */
package co.elvivik.publicchat.uikit.presentation.channel

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ActivityChannelAddMembersBinding
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.publicchat.uikit.presentation.channel.intent.ChannelAddMembersIntent
import co.elvivik.publicchat.uikit.presentation.directory.adapter.DirectoryUser
import co.elvivik.publicchat.uikit.presentation.friend.FriendDirectoryFragment

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.schedulers.Schedulers

class ChannelAddMembersActivity : NoActionBarAmityActivity<ActivityChannelAddMembersBinding>() {

    private lateinit var channelId: String
    /**
     * Holds the last checked state per user, and unchecking keeps the entry as false, so the map
     * can be non-empty with nothing selected.
     */
    private val users: MutableMap<DirectoryUser, Boolean> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.activityChannelAddMembersToolbar.title = getString(R.string.chatkit_title_add_members)
        viewBinding.activityChannelAddMembersToolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
        setSupportActionBar(viewBinding.activityChannelAddMembersToolbar)
        // If the intent carries no id, no fragment is added and channelId stays unset.
        ChannelAddMembersIntent.getChannelId(intent)?.let {
            channelId = it
            ChannelAddMembersViewModel(channelId)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.activity_channel_add_members_people_fragment_container, FriendDirectoryFragment.Builder.builder()
                    .checkable()
                    .disabledUserIds(listOf())
                    .excludingUserIds(listOf(AmityCoreClient.getUserId()))
                    .build())
            // On recreation the fragment manager restores the existing fragment, so the new
            // transaction is committed only on first creation.
            if (savedInstanceState == null) transaction.commit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is FriendDirectoryFragment) {
            // This also runs for restored fragments, so the check listener is attached again after
            // recreation.
            fragment.doOnCheckChanged { user, checked ->
                users[user] = checked
                invalidateOptionsMenu()
            }
        }
    }

    override fun generateViewBinding(): ActivityChannelAddMembersBinding { return ActivityChannelAddMembersBinding.inflate(layoutInflater) }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_channel_add_members, menu)
        menu?.findItem(R.id.menu_channel_add_members_done_item)
                ?.isEnabled = users.isNotEmpty() && users.any { (_, checked) -> checked }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_channel_add_members_done_item) {
            ChannelAddMembersViewModel(channelId)
                    .addMembers(users.filter { (_, checked) -> checked }
                            .map { (user, _) -> user.userId })
                    .doOnComplete { finish() }
                    .untilLifecycleEnd(this)
                    .allowInComplete()
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        } else {
            finish()
        }
        return true
    }
}
