package com.syvavia.rxlifecycle.extension

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import java.util.UUID

/** The events that end a lifecycle: an activity's or fragment's DESTROY, a view's DETACH. */
private val END_EVENTS = setOf("DESTROY", "DETACH", "ON_DESTROY")

/** A key of its own for each subscription, so that untilLifecycleEnd ends no other subscription. */
fun newLifecycleKey(): String = UUID.randomUUID().toString()

/**
 * Emits once when the lifecycle of owner ends: a LifecycleProvider's DESTROY/DETACH event, a
 * View's detach from its window, a LifecycleOwner's ON_DESTROY. An owner whose lifecycle has
 * already ended emits at once.
 */
fun lifecycleEnd(owner: Any): Observable<Any> = when (owner) {
    is LifecycleProvider<*> -> owner.lifecycle()
        .filter { it.toString() in END_EVENTS }
        .map { it as Any }
        .take(1)
    is View -> viewDetach(owner)
    is LifecycleOwner -> ownerDestroy(owner)
    else -> throw IllegalArgumentException("No lifecycle in ${owner.javaClass.name}")
}

private fun viewDetach(view: View): Observable<Any> = Observable.create<Any> { emitter ->
    val listener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            emitter.onNext(ViewEvent.DETACH)
            emitter.onComplete()
        }
    }
    onMain {
        view.addOnAttachStateChangeListener(listener)
        emitter.setCancellable { onMain { view.removeOnAttachStateChangeListener(listener) } }
    }
}

private fun ownerDestroy(owner: LifecycleOwner): Observable<Any> = Observable.create<Any> { emitter ->
    onMain {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            emitter.onNext(Lifecycle.Event.ON_DESTROY)
            emitter.onComplete()
        } else {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event)
                    emitter.onComplete()
                }
            }
            lifecycle.addObserver(observer)
            emitter.setCancellable { onMain { lifecycle.removeObserver(observer) } }
        }
    }
}

private fun onMain(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post(block)
    }
}
