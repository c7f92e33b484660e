/*
 * Resolves a thread id from the intent, falling back to the stored topics of the group extra, and
 * finishes at once if there is none. It reads the group and title from the extras, filling any
 * gaps from the stored thread. It then hosts DeprecatedThreadFragment in a FrameLayout built in
 * code. In onPostCreate, setUpChat hands the ids to the fragment once and subscribes to typing
 * events, which replace the toolbar subtitle. A forwarding action mode ends when any activity
 * result comes back, and the chat settings result can close the screen.
 */
package com.syvavia.thread_.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode

import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.ThreadType
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.socket.event.SocketOnLiveEventByEndpoint
import com.syvavia.eko.R
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsActivity
import com.syvavia.presentation.chatroom.chatsettings.ChatSettingsFragmentV2
import com.syvavia.presentation.chatroom.typealert.ChatRoomTypeAlertPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

import javax.inject.Inject

/**
 * The legacy thread screen: a topic's messages and compose bar (DeprecatedThreadFragment) under a
 * toolbar with the topic's title and who is typing. Opened by OpenThreadIntent with the thread id
 * (and group id, title) extras, or the group id alone. Forwarding messages runs in an action mode. Its menu opens the
 * chat's settings; leaving the chat there closes this screen too.
 */
open class ThreadActivity : AppCompatActivity() {

    /**
     * This field is filled by the Dagger component in onCreate and is first used in setUpChat.
     */
    @Inject
    lateinit var socketOnLiveEvent: SocketOnLiveEventByEndpoint

    private val disposables = CompositeDisposable()
    private var actionMode: ActionMode? = null
    private var chatSetUp = false
    private var threadId: String? = null
    private var groupId: String? = null
    private var title: String = ""

    /**
     * The fragment is looked up on each access rather than kept in a field, so a fragment restored
     * by the FragmentManager after recreation is found under CONTAINER_ID.
     */
    private val fragment: DeprecatedThreadFragment?
        get() = supportFragmentManager.findFragmentById(CONTAINER_ID) as? DeprecatedThreadFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, which may restore fragments, so the injected
        // fields are set by then.
        DaggerThreadComponent.factory().create(application, EkoClientProperties()).inject(this)
        super.onCreate(savedInstanceState)
        // The thread extra takes precedence. With only a group id, topicOf chooses a stored topic.
        // With neither, or with no stored topic, threadId stays null.
        threadId = intent.getStringExtra(EXTRA_THREAD_ID) ?: intent.getStringExtra(EXTRA_GROUP_ID)?.let(::topicOf)
        if (threadId.isNullOrEmpty()) {
            Timber.w("ThreadActivity opened without a thread id")
            // The activity finishes before any content view or fragment is created.
            finish()
            return
        }
        readThread()
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores it and another would duplicate it. commitNow makes it findable
        // before onPostCreate calls setUpChat.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, DeprecatedThreadFragment())
                .commitNow()
        }
    }

    /** Opened with a group only (a forum): the group's stored topic, its general discussion first. */
    private fun topicOf(groupId: String): String? {
        // The Realm is closed in finally, so the id is read out of the result before closing.
        val realm = RealmLogger.getInstance()
        try {
            val topics = realm.where(ThreadDB::class.java).equalTo("gid", groupId).findAll()
            // Prefers the general discussion topic, then any other topic of the group. No topics
            // gives null, which makes onCreate finish.
            return (topics.firstOrNull { it.type == ThreadType.GENERAL_DISCUSSION.typeName } ?: topics.firstOrNull())?._id
        } finally {
            realm.close()
        }
    }

    /** The group and title of the thread: from the intent, else from the stored thread. */
    private fun readThread() {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID)
        title = intent.getStringExtra(EXTRA_CHAT_TITLE).orEmpty()
        // When both extras are present, no database read is needed.
        if (groupId != null && title.isNotEmpty()) return
        val realm = RealmLogger.getInstance()
        try {
            realm.where(ThreadDB::class.java).equalTo("_id", threadId).findFirst()?.let { thread ->
                if (groupId == null) groupId = thread.gid
                if (title.isEmpty()) title = thread.title.orEmpty()
            }
        } finally {
            realm.close()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setUpChat()
    }

    /** Once the fragment's views exist: the chat, its compose bar, the toolbar and typing alerts. */
    private fun setUpChat() {
        // The flag is set only after the fragment and thread id are found, so an early return
        // leaves setup possible on a later call.
        if (chatSetUp) return
        val fragment = fragment ?: return
        val tid = threadId ?: return
        chatSetUp = true
        fragment.setupComposeBar(groupId, tid)
        fragment.setupChat(tid, groupId, intent.getStringExtra(EXTRA_MESSAGE_SEGMENT))
        // The subtitle comes from its extra, defaulting to "".
        fragment.updateToolbar(title, intent.getStringExtra(EXTRA_CHAT_SUB_TITLE).orEmpty(), false)
        disposables.add(
            ChatRoomTypeAlertPresenter(socketOnLiveEvent).onTypingEvent(tid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ status ->
                    val subtitle = if (status.isAnyoneTyping) {
                        // For example, a status whose last typist is Ann fills chat_typing_x with
                        // "Ann".
                        getString(R.string.chat_typing_x, status.firstNameOfLastTypingUser)
                    } else {
                        // When nobody is typing, the subtitle goes back to the intent's subtitle,
                        // or "" if there is none.
                        intent.getStringExtra(EXTRA_CHAT_SUB_TITLE).orEmpty()
                    }
                    // The fragment is looked up again when the event arrives, so nothing happens
                    // if it is gone.
                    this.fragment?.updateToolbar(subtitle, false)
                }, { Timber.e(it) })
        )
    }

    /** Forwarding started in the chat: an action mode stands over the toolbar until it ends. */
    fun startMessageForwardingActionMode() {
        // At most one forwarding action mode exists at a time.
        if (actionMode != null) return
        actionMode = startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.title = getString(R.string.general_forward)
                return true
            }

            // There are no menu items, so nothing needs preparing or handling.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

            // This runs both when stopMessageForwardingActionMode finishes the mode and when the
            // user closes it, so the fragment is always told that forwarding ended.
            override fun onDestroyActionMode(mode: ActionMode) {
                actionMode = null
                fragment?.hideMessageForwarding()
                fragment?.onMessageForwardingFinished()
            }
        })
    }

    fun stopMessageForwardingActionMode() {
        actionMode?.finish()
        actionMode = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any activity result ends forwarding, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the forwarding screen (sent or cancelled) ends forwarding mode.
        if (actionMode != null) stopMessageForwardingActionMode()
        // The settings screen returns this extra as true when the user left the chat there, so
        // this screen closes too.
        if (requestCode == ChatSettingsFragmentV2.REQUEST_CODE &&
            data?.getBooleanExtra(ChatSettingsFragmentV2.CHAT_SETTINGS_EXIT_CHAT_ROOM, false) == true) {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This item's id is the one onOptionsItemSelected matches to open the settings.
        menu.add(Menu.NONE, MENU_CHAT_SETTINGS, Menu.NONE, R.string.chat_settings_direct_chat_title)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes this screen instead of navigating to a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        if (item.itemId == MENU_CHAT_SETTINGS) {
            // The group id may be null if neither the extra nor the stored thread supplied one.
            startActivityForResult(
                Intent(this, ChatSettingsActivity::class.java)
                    .putExtra(ChatSettingsFragmentV2.GROUP_ID, groupId)
                    .putExtra(ChatSettingsFragmentV2.DIRECT_CHAT, isDirectChat()),
                ChatSettingsFragmentV2.REQUEST_CODE
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** A direct chat by its stored group's type, as the settings screen tells them apart. */
    private fun isDirectChat(): Boolean {
        val realm = RealmLogger.getInstance()
        try {
            val group = realm.where(GroupDB::class.java).equalTo("_id", groupId).findFirst()
            // A group that is not stored passes a null type to fromApiString.
            return GroupType.fromApiString(group?.type) == GroupType.DIRECT_V2
        } finally {
            realm.close()
        }
    }

    override fun onDestroy() {
        // Disposes the typing subscription so that no more events reach this activity after it is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * A fixed container id lets the FragmentManager put the restored fragment back into the
         * new FrameLayout, which is given this same id.
         */
        private const val CONTAINER_ID = 0x7f5ea011
        private const val MENU_CHAT_SETTINGS = 1
        const val EXTRA_THREAD_ID = "com.syvavia.eko.THREAD_ID"
        const val EXTRA_GROUP_ID = "com.syvavia.eko.GROUP_ID"
        const val EXTRA_CHAT_TITLE = "com.syvavia.eko.chattitle"
        const val EXTRA_CHAT_SUB_TITLE = "com.syvavia.eko.chat_sub_title"
        const val EXTRA_MESSAGE_SEGMENT = "com.syvavia.eko.thread.segment"
    }
}
