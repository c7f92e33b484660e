/*
 * Lets the user pick contacts and start a chat with them. A checkable directory fragment reports
 * each toggle, which updates the selection map, the toolbar title and the Done item. Done turns
 * the checked contacts into a direct chat, created at once, or a group chat, handed to a profile
 * screen through resultLauncher. That screen's outcome returns to resultLauncher, which passes the
 * new channel id on to this activity's caller or keeps the typed name and avatar for the next try.
 */
package com.syvavia.chatsdk.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.chatsdk.directory.DirectoryFragment
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityCreateChatChannelBinding
import io.reactivex.schedulers.Schedulers

class CreateChatChannelActivity : NoActionBarAmityActivity<ActivityCreateChatChannelBinding>() {
    private var menu: Menu? = null
    private var doneItem: MenuItem? = null
    /**
     * Holds every contact ever toggled with its current state; unchecked ones stay as false, so
     * counts must filter on the value.
     */
    private val users = mutableMapOf<Contact, Boolean>()

    /**
     * Name and avatar returned by a cancelled group profile screen, sent back to it on the next
     * Done so the user's input is kept.
     */
    private var cacheDisplayName: String? = null
    private var cacheAvatar: AmityImage? = null

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result->
            when {
                // Only an OK that carries data is forwarded; an OK without data leaves this
                // activity open.
                result.resultCode == Activity.RESULT_OK ->
                     result.data?.let {
                         Intent().apply {
                             putExtra("CHANNEL_ID_KEY", it.getStringExtra("CHANNEL_ID_KEY"))
                         }.also {intent ->
                             setResult(Activity.RESULT_OK, intent)
                             finish()
                         }
                     }
                // A cancel with data replaces the cached draft, a cancel without data keeps the
                // old one, and other result codes are ignored.
                result.resultCode == Activity.RESULT_CANCELED -> {
                    result.data?.let {intent ->
                        cacheDisplayName = intent.getStringExtra("CHANNEL_CACHE_DISPLAY_NAME_KEY")
                        cacheAvatar = intent.getParcelableExtra("CHANNEL_CACHE_AVATAR_KEY")
                    }
                }
            }
        }

    override fun generateViewBinding() = ActivityCreateChatChannelBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.activityCreateChatChannelToolbar.title =
            getString(R.string.chatsdk_select_users_title_toolbar)
        viewBinding.activityCreateChatChannelToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_chatsdk_close)
        setSupportActionBar(viewBinding.activityCreateChatChannelToolbar)
        // Added only on a fresh start; after recreation the fragment manager restores the
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(
                R.id.activity_create_chat_people_fragment_container,
                DirectoryFragment.Builder()
                    .checkable()
                    .excludingUserIds(listOf(AmityCoreClient.getUserId())).build()
            )
        }.also {
            it.commit()
        }
    }

    /**
     * Also runs for restored fragments, so the check listener is attached again after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is DirectoryFragment) {

            fragment.doOnCheckChanged { data, isChecked ->
                syncSelectedUserToolbar(data)
                users[data] = isChecked
                // Example: check A, check B, uncheck A gives {A=false, B=true}, so Done stays
                // enabled with a count of 1.
                val enable = users.isNotEmpty() && users.any { it.value }
                val count = users.filter { m -> m.value }.size
                enableDone(enable, count)
            }
        }
    }

    // Drops an entry held by another Contact instance with the same user id
    private fun syncSelectedUserToolbar(data: Contact): Boolean {
        // containsKey uses Contact equality, so an equal key is left for the caller's assignment
        // to overwrite; the caller ignores the returned Boolean.
        val isSameIdSelected = users.any { it.key._id == data._id }
        val isUserContainsMap = users.containsKey(data)
        if (!isUserContainsMap && isSameIdSelected) {
            return users.keys.removeIf { it._id == data._id }
        }
        return false
    }

    /**
     * Before the menu is inflated doneItem is null, so only the toolbar title changes.
     */
    fun enableDone(enable: Boolean, selectCount: Int) {
        if (enable) {
            viewBinding.activityCreateChatChannelToolbar.title =
                java.lang.String.format(
                    getString(R.string.chatsdk_select_users_title_toolbar_selected),
                    selectCount
                )
            setSpanMenuItem(ContextCompat.getColor(this, R.color.AppPrimaryColor))
        } else {
            viewBinding.activityCreateChatChannelToolbar.title =
                getString(R.string.chatsdk_select_users_title_toolbar)
            setSpanMenuItem(ContextCompat.getColor(this, R.color.disable_text_color))
        }
        doneItem?.isEnabled = enable
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_channel, menu)
        this.menu = menu
        doneItem = menu.findItem(R.id.menu_message_done_item)
        // Starts disabled and grey because nothing is checked yet.
        doneItem?.isEnabled = false
        setSpanMenuItem(ContextCompat.getColor(this, R.color.disable_text_color))
        return true
    }

    private fun setSpanMenuItem(color: Int) {
        val title = getString(R.string.general_done)
        val spanTitle = SpannableString(title).apply {
            setSpan(ForegroundColorSpan(color), 0, length, 0)
        }
        doneItem?.setTitle(spanTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_message_done_item -> {
                // Exactly one checked contact yields a direct chat; any other count yields a
                // group.
                when (val type = CreateChatChannelViewModel().newChannel(users)) {
                    is CreateChatChannelType.DirectChat -> {
                        // The use case returns an RxJava 3 Single, bridged to RxJava 2 to match
                        // the io scheduler imported here; on success the channel id becomes this
                        // activity's result.
                        type.create().toRx2()
                            .doOnSuccess { channelId ->
                                Intent().apply {
                                    putExtra("CHANNEL_ID_KEY", channelId)
                                }.also {
                                    setResult(Activity.RESULT_OK, it)
                                    finish()
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .subscribe({ }, { })
                    }
                    is CreateChatChannelType.GroupChat -> {
                        // No channel is created here; the profile screen gets the ids and any
                        // cached draft, and its outcome arrives in resultLauncher.
                        type.navigateToGroupProfile(
                            this,
                            cacheDisplayName,
                            cacheAvatar,
                            resultLauncher
                        )
                    }
                }
            }
            else -> finish()
        }
        return true
    }
}
