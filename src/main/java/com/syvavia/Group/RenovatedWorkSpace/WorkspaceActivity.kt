/*
 * Builds a toolbar, an empty-state text and a topic list in code, then follows from Realm the
 * group's topics that are neither archived nor deleted, newest activity first. Each emitted result
 * replaces the adapter's threads and toggles the empty text. The group id comes from the intent
 * extra, and without it the screen closes at once. The Realm and the subscription opened in
 * onCreate are released in onDestroy.
 */
package com.syvavia.Group.RenovatedWorkSpace

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.Thread.ThreadListAdapter
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenArchivedThreadIntent

import com.syvavia.rx.ErrorConsumer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.Sort

/**
 * A workspace (a group whose conversations are topics): its open topics, latest activity first,
 * followed from the local store. The toolbar's menu leads to the archived topics. Opened with the
 * group id extra "com.syvavia.eko.GROUP_ID".
 */
class WorkspaceActivity : AppCompatActivity() {

    private var realm: Realm? = null
    private var threads: Disposable? = null
    private val adapter = ThreadListAdapter()
    /**
     * Kept so the archive menu item can pass it on to the archived-topics screen.
     */
    private var groupId: String? = null
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val groupId = intent.getStringExtra(EXTRA_GROUP_ID).also { this.groupId = it }
        // Finishing before any setup leaves realm and threads null, so onDestroy has nothing to
        // release.
        if (groupId == null) {
            finish()
            return
        }
        val realm = RealmLogger.getInstance().also { this.realm = it }
        // Read synchronously; when the group is not stored, the title is empty and the adapter
        // gets the type parsed from a null string.
        val group = realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()
        adapter.groupType = GroupType.fromApiString(group?.type)

        // This toolbar is a plain view, not the support action bar, so its menu item is added and
        // handled here. The action bar is hidden so that only this toolbar shows.
        val toolbar = Toolbar(this).apply {
            title = group?.name.orEmpty()
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
            menu.add(Menu.NONE, MENU_ARCHIVED, Menu.NONE, R.string.general_archive)
            setOnMenuItemClickListener { item -> onMenuItem(item) }
        }
        supportActionBar?.hide()
        emptyView = TextView(this).apply {
            setText(R.string.chatkit_no_message)
            visibility = View.GONE
            setPadding(48, 48, 48, 48)
        }
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@WorkspaceActivity)
            adapter = this@WorkspaceActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(emptyView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 lets the list fill the space left under the toolbar and the
            // empty text.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        threads = realm.where(ThreadDB::class.java)
            .equalTo("gid", groupId)
            .equalTo("archived", false)
            .equalTo("deleted", false)
            .sort("lastActivity", Sort.DESCENDING)
            .findAllAsync()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.threads = list
                emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }, ErrorConsumer())
    }

    private fun onMenuItem(item: MenuItem): Boolean {
        // Other item ids are reported as unhandled.
        if (item.itemId != MENU_ARCHIVED) return false
        startActivity(OpenArchivedThreadIntent(this).withGroupId(groupId))
        return true
    }

    override fun onDestroy() {
        // The subscription is disposed before the Realm it reads from is closed.
        threads?.dispose()
        threads = null
        realm?.close()
        realm = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_GROUP_ID = "com.syvavia.eko.GROUP_ID"
        private const val MENU_ARCHIVED = 1
    }
}
