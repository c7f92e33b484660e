package com.syvavia.chattest

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Group.RenovatedWorkSpace.WorkspaceActivity
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.eko.R
import com.syvavia.home.HomeActivity2
import com.syvavia.start.HomeBed
import com.syvavia.thread_.activity.ThreadActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.syvavia.App.RealmLogger
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import io.realm.Realm
import org.json.JSONObject
import org.robolectric.Shadows
import java.time.Duration

/** Test support of the legacy chat tests (MESSAGING): the stand-in app server on the app socket, Realm, home's chats. */
object ChatBed {
    /**
     * One server for the process. Its welcome (sent when the app socket connects, processed on the socket's thread)
     * names the chat tests' user "me": the app stores the welcomed user as the signed-in one, and a welcome of
     * another user could land after a test set its own.
     */
    val server: AppServer by lazy {
        AppServer.start(0).welcome(JSONObject().put("currentTime", System.currentTimeMillis())
            .put("network", JSONObject().put("_id", "network-1").put("name", "Stand-in network").put("isSuspended", false))
            .put("user", JSONObject().put("_id", "me").put("firstname", "Me").put("lastname", "Test"))
            .put("latestUpdate", JSONObject()))
    }

    fun <T> realm(block: (Realm) -> T): T = RealmLogger.getInstance().let { r -> try { block(r) } finally { r.close() } }

    fun write(block: (Realm) -> Unit) = realm { r -> r.executeTransaction { block(it) } }

    /** The server keeps each message sent to it (in [sent]) and answers its stored copy, with the server's times. */
    fun keepSentMessages(sent: MutableList<JSONObject>) {
        server.rpc("message.sync") { p ->
            sent.add(p.getJSONObject(0))
            JSONObject(p.getJSONObject(0).toString()).put("created", 1_700_000_000_000).put("lastActivity", 1_700_000_000_000).put("syncState", 0)
        }
    }

    /**
     * Each test starts from an empty app Realm (the stand-in keeps stores for the process), with the app's shared
     * socket pointed at this server (other tests of the run may have pointed it at theirs), and a topic's messages
     * answered from what the server holds (an earlier test may have answered them its own way).
     */
    fun clear() {
        server.builtIn("message.getLatest", "message.findByThreadSegment")
        com.syvavia.testing.SocketBed.freshManager()
        RxSocketProvider.getManager().connect(RxSocketRequest(server.address(), "t"), mapOf("x-eko-access-token" to "t"))
            .blockingAwait()
        fresh()
    }

    /** An empty app Realm; ButterKnife's click debounce is process-wide: an earlier test's click left it off when its queue was dropped. */
    private fun fresh() {
        write { it.deleteAll() }
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }

    /** Home as a user reaches it (HomeBed, its server started), from an empty app Realm. */
    fun home(): HomeActivity2 {
        fresh()
        return HomeBed.home()
    }

    /**
     * Home (reached through HomeBed) with chat g[n] of [type] and [members] and its topic t[n] stored, as the chat list syncs them
     * (the server holds the topic's [messages]); a tap on the chat's row in home's chat list opens its room (a
     * workspace's row opens the workspace, whose topic row opens the topic).
     */
    fun openChat(server: AppServer, home: HomeActivity2, n: String, title: String, vararg messages: String,
                 type: String = "group", members: Int = 2): ThreadActivity =
        openChatScreen(server, home, n, title, *messages, type = type, members = members).get()

    /** openChat's screen, to drive its life (pause, ...). */
    fun openChatScreen(server: AppServer, home: HomeActivity2, n: String, title: String, vararg messages: String,
                       type: String = "group", members: Int = 2): ActivityController<out ThreadActivity> {
        messages.forEachIndexed { i, data ->
            server.message(JSONObject().put("_id", "m$n-${i + 1}").put("tid", "t$n").put("gid", "g$n").put("uid", "u2")
                .put("type", "text").put("data", data).put("threadSegment", i + 1).put("created", 1_700_000_000_001 + i))
        }
        write { r ->
            r.createObject(GroupDB::class.java, "g$n").apply { this.type = type; name = title; isPartOfGroup = true; userCount = members }
            r.createObject(ThreadDB::class.java, "t$n").apply { gid = "g$n"; this.title = title; this.type = "generalDiscussion" }
        }
        val list = home.findViewById<RecyclerView>(R.id.view_chat_list_recycler_view)
        check(until { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.chat_list_group_name).text == title } })
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.chat_list_group_name).text == title }.findViewById<View>(R.id.list_item).performClick()
        var opened = Shadows.shadowOf(home).nextStartedActivity
        if (opened.component!!.className == WorkspaceActivity::class.java.name) {
            // a workspace lists its topics: a tap on the topic opens it
            val workspace = Robolectric.buildActivity(WorkspaceActivity::class.java, opened).setup().get()
            val topics = (workspace.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(2) as RecyclerView
            check(until { topics.childCount == 1 })
            topics.getChildAt(0).performClick()
            opened = Shadows.shadowOf(workspace).nextStartedActivity
        }
        return Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(ThreadActivity::class.java), opened)
            .setup()
    }

    /** Runs the main thread's queue until check() holds (at most 10 s). */
    fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }
}
