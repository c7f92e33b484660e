package com.syvavia.card.component

import android.view.View
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The lifecycle of a view (ATTACH when attached to a window, DETACH when detached), for the
 * presenters of card components: their streams end when the row's view is detached.
 */
class ViewLifecycleProvider(view: View) : LifecycleProvider<ViewEvent>, View.OnAttachStateChangeListener {

    private val subject = BehaviorSubject.create<ViewEvent>()

    init {
        view.addOnAttachStateChangeListener(this)
        if (view.isAttachedToWindow) subject.onNext(ViewEvent.ATTACH)
    }

    override fun onViewAttachedToWindow(v: View) = subject.onNext(ViewEvent.ATTACH)

    override fun onViewDetachedFromWindow(v: View) = subject.onNext(ViewEvent.DETACH)

    override fun lifecycle(): Observable<ViewEvent> = subject.hide()

    override fun <T : Any?> bindUntilEvent(event: ViewEvent): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(subject, event)

    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> =
        RxLifecycle.bindUntilEvent(subject, ViewEvent.DETACH)
}
