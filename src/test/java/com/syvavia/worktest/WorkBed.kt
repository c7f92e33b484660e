package com.syvavia.worktest

import android.os.Looper
import com.syvavia.service.socket.RxSocketProvider
import com.syvavia.service.socket.SocketDisconnectionReason
import com.syvavia.service.socket.event.state.SocketOpenEvent
import com.syvavia.service.socket.model.RxSocketRequest
import com.syvavia.standin.AppServer
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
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
    }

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
