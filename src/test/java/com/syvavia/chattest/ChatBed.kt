package com.syvavia.chattest

import android.os.Looper
import com.syvavia.App.AppDomain
import com.syvavia.App.EkoActivityLifecycleCallback
import com.syvavia.App.EkoApplication
import com.syvavia.App.RealmLogger
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import io.realm.Realm
import org.json.JSONObject
import org.robolectric.Shadows
import java.time.Duration

/** Test support of the legacy chat tests (MESSAGING): the app, the stand-in app server on the app socket, Realm. */
class ChatTestApp : EkoApplication() {
    override val domain: AppDomain get() = throw UnsupportedOperationException("not used by the chat tests")
    override fun oldLifecycle(): EkoActivityLifecycleCallback = throw UnsupportedOperationException("not used")
}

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
        write { it.deleteAll() }
        // ButterKnife's click debounce is process-wide: an earlier test's click left it off when its queue was dropped.
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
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
