package com.syvavia.worktest

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.syvavia.config.EkoFeature
import com.syvavia.home.HomeTab
import com.syvavia.home.adapter.HomeAppTabPagerAdapter
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import com.syvavia.start.HomeBed
import com.syvavia.start.SignInBed
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Test support for the WORK tests: the app server stand-in with the app's shared socket connected to it,
 * and a recorder for what a screen is told (main-thread work runs on the test thread while it waits).
 */
object WorkBed {

    fun start(): AppServer {
        val server = AppServer.start(0)
        // an earlier test class may have left the shared socket open (to its own server): a new manager here
        com.syvavia.testing.SocketBed.freshManager()
        val manager = RxSocketProvider.getManager()
        val opened = manager.onStateEvent().ofType(SocketOpenEvent::class.java).firstOrError()
            .timeout(10, TimeUnit.SECONDS).toFuture()
        manager.connect(RxSocketRequest(server.address(), "token-1"), mapOf("x-eko-access-token" to "token-1"))
            .blockingAwait()
        opened.get()
        return server
    }

    fun stop(server: AppServer) {
        RxSocketProvider.getManager().disconnect(SocketDisconnectionReason.USER_LOGGED_OUT).blockingGet()
        server.stop()
        if (org.robolectric.RuntimeEnvironment.getApplication() is com.syvavia.application.Application) com.syvavia.testing.RealApp.release()
    }

    /**
     * Home as a user reaches it (HomeBed, its server started first) with the feature's tab turned on by the remote
     * configuration (with its settings); the tab's fragment once the user picked the tab.
     */
    fun homeTab(feature: EkoFeature, settings: JSONObject? = null): Fragment {
        System.setProperty(REMOTE_CONFIG, JSONObject().put(feature.id, JSONObject().put("enabled", true).putOpt("settings", settings)).toString())
        val home = HomeBed.home()
        val pager = home.findViewById<ViewPager>(com.syvavia.eko.R.id.pager)
        pager.currentItem = (pager.adapter as HomeAppTabPagerAdapter).positionOf(feature.id)
        SignInBed.settle(300)
        val tab = HomeTab.of(feature)!!.fragmentClassOrNull()!!
        return home.supportFragmentManager.fragments.first { tab.isInstance(it) }
    }

    /** Home as a user reaches it (HomeBed, its server started first) with the feature turned on by the remote configuration. */
    fun homeWith(feature: EkoFeature): com.syvavia.home.HomeActivity2 {
        System.setProperty(REMOTE_CONFIG, JSONObject().put(feature.id, JSONObject().put("enabled", true)).toString())
        return HomeBed.home()
    }

    /** Ends what homeTab or homeWith started. */
    fun stopHome() {
        // the screens opened stay subscribed (to Realm, the socket) until destroyed: a later test's writes would lay them out
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
        HomeBed.stop()
        System.clearProperty(REMOTE_CONFIG)
    }

    /** The screen the activity opened last (it must be a T), built and shown. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        check(SignInBed.until { Shadows.shadowOf(from).peekNextStartedActivity() != null }) { "${from.javaClass.simpleName} opened nothing" }
        val intent = Shadows.shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "${from.javaClass.simpleName} opened $intent" }
        return Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()
    }

    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Home's settings tab, then its entry titled title: the screen it opened (a T). */
    fun <T : Activity> settingsEntry(title: Int, type: Class<T>): T {
        val settings = homeTab(EkoFeature.SETTINGS)
        fun find(view: android.view.View): android.view.View? = if (view is android.widget.TextView && view.text.toString() == settings.getString(title)) view
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        (find(settings.requireView())!!.parent as android.view.View).performClick()
        return opened(settings.requireActivity(), type)
    }

    /**
     * Another app's share ([intent]: its action, type and extras) to the activity the system picks for it, signed in
     * (home reached through HomeBed, its server started first): the user picks the chat "Team", then its topic.
     */
    fun shareIntoTopic(server: AppServer, intent: android.content.Intent): com.syvavia.presentation.share.group.activity.ShareInGroupActivity {
        server.rpc("thread.getForSharingIn") {
            JSONObject().put("threads", org.json.JSONArray().put(JSONObject().put("_id", "t1").put("gid", "g1").put("title", "General")))
        }
        com.syvavia.chattest.ChatBed.home()
        com.syvavia.chattest.ChatBed.write { it.createObject(com.syvavia.Models.GroupDB::class.java, "g1").apply { type = "group"; name = "Team"; isPartOfGroup = true } }
        val target = org.robolectric.RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0).single().activityInfo
        val share = Robolectric.buildActivity(com.syvavia.presentation.share.group.activity.ShareInGroupActivity::class.java,
            intent.setClassName(target.packageName, target.name)).setup().get()
        val chats = share.findViewById<android.widget.ListView>(com.syvavia.eko.R.id.share_in_group_list)
        check(SignInBed.until { chats.childCount > 0 }) { "no chat to share in" }
        chats.getChildAt(0).performClick()
        val topics = { (share.supportFragmentManager.findFragmentByTag("ShareInThreadListDialogFragment") as androidx.fragment.app.DialogFragment?)?.dialog as androidx.appcompat.app.AlertDialog? }
        check(SignInBed.until { (topics()?.listView?.adapter?.count ?: 0) > 0 }) { "no topic to share in" }
        topics()!!.listView.let { it.performItemClick(it.adapter.getView(0, null, it), 0, 0) }
        return share
    }

    private const val REMOTE_CONFIG = "syvavia.remoteconfig.json"

    /** Runs what is due on the main looper, moving its clock on a little. */
    fun runMain() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** What a fake screen was told, in order; next() waits for the next one. */
class Calls {
    private val queue = LinkedBlockingQueue<String>()

    fun add(call: String) {
        queue.add(call)
    }

    fun next(): String {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            WorkBed.runMain()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return "nothing within 10 s"
    }

    /** Runs what was posted to the main thread, then waits a moment. */
    fun idle() {
        WorkBed.runMain()
        Thread.sleep(20)
        WorkBed.runMain()
    }

    /** The calls made so far (after running what was posted to the main thread). */
    fun drain(): List<String> {
        idle()
        return generateSequence { queue.poll() }.toList()
    }

    /** Waits until every one of the calls was made (in any order, others skipped); the ones seen. */
    fun awaitAll(vararg calls: String): Set<String> {
        val seen = mutableSetOf<String>()
        while (!seen.containsAll(calls.toList())) {
            val call = next()
            if (call.startsWith("nothing")) break
            seen.add(call)
        }
        return seen.intersect(calls.toSet())
    }

    /** Waits for the first call starting with prefix, skipping others. */
    fun await(prefix: String): String {
        while (true) {
            val call = next()
            if (call.startsWith(prefix) || call.startsWith("nothing")) return call
        }
    }
}

/** A lifecycle for a presenter's view that never ends unless end() is called. */
class TestLifecycle<E : Any>(private val endEvent: E) : LifecycleProvider<E> {
    private val subject = BehaviorSubject.create<E>()

    fun end() = subject.onNext(endEvent)

    override fun lifecycle(): Observable<E> = subject.hide()

    override fun <T : Any?> bindUntilEvent(event: E): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(subject, event)

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(subject)
}

/** Runs this to its end while the main thread keeps running what is posted to it; the error, or null. */
fun Completable.settle(): Throwable? {
    val done = AtomicReference<Any>()
    subscribe({ done.set(Unit) }, { done.set(it) })
    val until = System.currentTimeMillis() + 15_000
    while (done.get() == null && System.currentTimeMillis() < until) {
        WorkBed.runMain()
        Thread.sleep(10)
    }
    return done.get() as? Throwable ?: if (done.get() == null) AssertionError("not done within 15 s") else null
}

/** Runs this to its value while the main thread keeps running what is posted to it. */
fun <T : Any> Single<T>.settle(): T {
    val value = AtomicReference<T>()
    doOnSuccess { value.set(it) }.ignoreElement().settle()?.let { throw it }
    return value.get()
}

/** The first view under this one (itself included) showing exactly the text; fails when there is none. */
fun android.view.View.withText(text: CharSequence): android.view.View {
    fun find(view: android.view.View): android.view.View? = when {
        (view as? android.widget.TextView)?.text?.toString() == text.toString() -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    return find(this) ?: throw AssertionError("no view shows \"$text\"")
}
