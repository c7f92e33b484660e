/*
 * Shows a group's archived, undeleted topics. It reads the group id from the intent, looks up the
 * group's type for the adapter, and then follows a live async Realm query. Each query result
 * replaces the adapter's list and toggles the empty-state text. The Realm and the subscription are
 * kept in fields so that onDestroy can dispose the subscription before closing the Realm it reads
 * from.
 */
package com.syvavia.Thread

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenArchivedThreadIntent

import com.syvavia.rx.ErrorConsumer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.Sort

/**
 * The archived topics of a group (OpenArchivedThreadIntent's group id), newest activity first,
 * followed from the local store. A tap opens the topic.
 */
class ArchivedThreadActivity : AppCompatActivity() {

    private var realm: Realm? = null
    private var threads: Disposable? = null
    private val adapter = ThreadListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_archived_thread)
        val groupId = OpenArchivedThreadIntent.getGroupId(intent)
        // Without a group id there is nothing to query, so the screen closes before any Realm is
        // opened.
        if (groupId == null) {
            finish()
            return
        }
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setTitle(R.string.chatsdk_search_tab_title_topics)
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            setNavigationOnClickListener { finish() }
        }
        findViewById<ArchivedThreadListView>(R.id.listView).adapter = adapter

        // Kept in a field because the async results stay live only while this Realm is open.
        val realm = RealmLogger.getInstance().also { this.realm = it }
        val group = realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()
        // Read once; the adapter uses the type to choose the screen that a tapped topic opens in.
        adapter.groupType = GroupType.fromApiString(group?.type)
        threads = realm.where(ThreadDB::class.java)
            .equalTo("gid", groupId)
            .equalTo("archived", true)
            .equalTo("deleted", false)
            .sort("lastActivity", Sort.DESCENDING)
            .findAllAsync()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adapter.threads = list
                findViewById<View>(R.id.no_archived_topics_textview)?.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }, ErrorConsumer())
    }

    override fun onDestroy() {
        // Disposing first stops updates from being delivered after the Realm is closed.
        threads?.dispose()
        threads = null
        realm?.close()
        realm = null
        super.onDestroy()
    }
}
