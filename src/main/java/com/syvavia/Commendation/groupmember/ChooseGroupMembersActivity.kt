/*
 * Hosts the member list in a bare FrameLayout and adds a search action to the options menu. The
 * chat and topic ids come from the launching intent's extras and are read anew on each use. They
 * are then passed both to the list fragment and to the search screen, so both show the same chat.
 */
package com.syvavia.Commendation.groupmember

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.Commendation.groupmember.search.SearchChooseGroupMembersIntent

/**
 * Picking a member of a chat to commend (from the chat's menu): the members list
 * (ChooseGroupMembersFragment) and a search among them.
 */
class ChooseGroupMembersActivity : AppCompatActivity() {

    private val groupId: String? get() = intent.getStringExtra(EXTRA_GROUP_ID)
    private val threadId: String? get() = intent.getStringExtra(EXTRA_THREAD_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager restores the list fragment itself; adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, ChooseGroupMembersFragment.newInstance(groupId, threadId))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SEARCH, 0, android.R.string.search_go)
            .setIcon(android.R.drawable.ic_menu_search)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    /**
     * The search item opens the search screen for the same chat, while the toolbar's up arrow
     * (android.R.id.home) just closes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        MENU_SEARCH -> {
            startActivity(SearchChooseGroupMembersIntent(this, groupId, threadId))
            true
        }
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_GROUP_ID = "com.syvavia.eko.GROUP_ID"
        const val EXTRA_THREAD_ID = "com.syvavia.eko.THREAD_ID"
        private const val MENU_SEARCH = 1
        private val CONTAINER_ID = com.syvavia.eko.R.id.container
    }
}
