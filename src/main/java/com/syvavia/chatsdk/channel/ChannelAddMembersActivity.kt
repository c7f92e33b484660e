/*
 * Lets the user check contacts to add to the channel whose id comes in the launching intent. Check
 * changes from a checkable DirectoryFragment are recorded in a map, and the toolbar title and Done
 * item are redrawn from that map. Done sends the checked ids to
 * ChannelAddMembersViewModel.addMembers and finishes with RESULT_OK on completion.
 */
package com.syvavia.chatsdk.channel

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.elvivik.publicchat.uikit.presentation.base.NoActionBarAmityActivity
import com.syvavia.chatsdk.channel.intent.ChannelAddMembersIntent
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.syvavia.chatsdk.directory.DirectoryFragment
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityChatsdkChannelAddMembersBinding
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.schedulers.Schedulers

class ChannelAddMembersActivity : NoActionBarAmityActivity<ActivityChatsdkChannelAddMembersBinding>() {

  /**
   * Unchecked contacts stay in the map with false rather than being removed, so every selection
   * count must filter on the value.
   */
  private val users = linkedMapOf<Contact, Boolean>()
  private lateinit var channelId: String
  private var menu: Menu? = null
  private var doneItem: MenuItem? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewBinding.activityChannelAddMembersToolbar.title = getString(R.string.chatkit_title_add_members)
    viewBinding.activityChannelAddMembersToolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_chatkit_small_back)
    setSupportActionBar(viewBinding.activityChannelAddMembersToolbar)
    val channelId = ChannelAddMembersIntent.getChannelId(intent)

    channelId?.let {
      this.channelId = it
      ChannelAddMembersViewModel(it)

      // Only on a fresh start: after recreation the fragment manager restores the fragment itself,
      // and onAttachFragment still registers the callback on it.
      if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
        add(R.id.activity_channel_add_members_people_fragment_container, DirectoryFragment.Builder().checkable().disabledUserIds(emptyList()).excludingUserIds(listOf(AmityCoreClient.getUserId())).build())
      }.commit()
    }
  }

  override fun onAttachFragment(fragment: Fragment) {
    if (fragment is DirectoryFragment) {
      fragment.doOnCheckChanged { contact, checked ->

        syncSelectedUserToolbar(contact)

        users[contact] = checked
        // For example, {A=true, B=false} gives hasSelected true and selectedCount 1, while
        // {A=false} gives false and 0.
        val hasSelected = users.isNotEmpty() && users.values.firstOrNull { it } != null
        val selectedCount = users.filter {
          it.value
        }.count()
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which rebuilds the Done item and
        // applies the same state again.
        enableDone(hasSelected, selectedCount); invalidateOptionsMenu()
      }
    }
  }

  // Drops a stale entry for the same user id held under a different Contact instance
  private fun syncSelectedUserToolbar(contact: Contact): Boolean {
    val isUserAlreadyInList = users.any { it.key.get_id() == contact.get_id() }

    // Removes only when this exact key is absent but its id is present; a key already mapped is
    // simply overwritten by the later put.
    return if (!users.containsKey(contact) && isUserAlreadyInList) {
      users.keys.removeIf { it.get_id() == contact.get_id() }
    } else {
      false
    }
  }

  fun enableDone(hasSelected: Boolean, selectCount: Int) {

    if (hasSelected) {
      viewBinding.activityChannelAddMembersToolbar.title = String.format(getString(R.string.chatsdk_select_users_title_toolbar_selected), selectCount)
      setSpanMenuItem(ContextCompat.getColor(this, R.color.AppPrimaryColor))

    } else {
      viewBinding.activityChannelAddMembersToolbar.title = getString(R.string.chatsdk_select_users_title_toolbar)
      setSpanMenuItem(ContextCompat.getColor(this, R.color.disable_text_color))
    }

    // doneItem is null until the menu is first prepared, so early calls change only the title and
    // onPrepareOptionsMenu reapplies the state later.
    doneItem?.isEnabled = hasSelected
  }

  override fun generateViewBinding() = ActivityChatsdkChannelAddMembersBinding.inflate(layoutInflater)

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    menu?.clear()
    menuInflater.inflate(R.menu.menu_channel_add_members, menu)
    this.menu = menu
    doneItem = menu?.findItem(R.id.menu_channel_add_members_done_item)
    val hasSelected = users.isNotEmpty() && users.values.firstOrNull { it } != null
    val selectedCount = users.filter {
      it.value
    }.count()

    enableDone(hasSelected, selectedCount)
    return super.onCreateOptionsMenu(menu)
  }

  private fun setSpanMenuItem(id: Int) {
    val done = SpannableString(getString(R.string.general_done))
    done.setSpan(ForegroundColorSpan(id), 0, done.length, 0)
    doneItem?.title = done
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.menu_channel_add_members_done_item) {
      val channelAddMembersViewModel = ChannelAddMembersViewModel(channelId)

      // Keeps checked entries in insertion order, e.g. {A=true, B=false, C=true} yields the ids of
      // A and C.
      val users = users.filter {
        it.value
      }.keys.map { it.get_id() }

      channelAddMembersViewModel
        .addMembers(users)
        .doOnComplete {
          setResult(RESULT_OK)
          finish()
        }
        .untilLifecycleEnd(this)
        .allowInComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()
    } else {
      // Any other item, such as the toolbar's back arrow, closes without setting a result.
      finish()
    }

    return true
  }
}
