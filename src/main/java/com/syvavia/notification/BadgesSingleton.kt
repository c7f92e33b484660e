/*
 * A single process-wide instance holds a BehaviorSubject with the latest sum, 0 at first.
 * subscribe merges the six preference observables, converted from RxJava 1 to RxJava 2, and on any
 * emission re-reads all six counts and pushes their sum. unsubscribe disposes that merged stream.
 * Both are synchronized, so concurrent calls can't leave two merged streams running.
 */
package com.syvavia.notification

import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The app's badge counts (cards, forms, tasks, workflows, discover, client menu) and their sum,
 * the application badge. While subscribed (the app in the foreground), a change of any count
 * recalculates the sum.
 */
class BadgesSingleton private constructor() {

    /**
     * A BehaviorSubject, so a new observer gets the current sum at once.
     */
    private val applicationBadge = BehaviorSubject.createDefault(0)
    private var disposable: Disposable? = null

    val cardBadgeCount: Int
        get() = EkoSharedPreferencesSingleWrapper.cardBadgeCount()

    /** The application badge, again after each change. */
    fun applicationBadgeCount(): Observable<Int> = applicationBadge.distinctUntilChanged()

    /**
     * Each call sums fresh reads instead of using the emitted value; for example, counts 2, 0, 3,
     * 0, 1 and 0 give 6, and a later recalculation that again gives 6 is hidden by
     * distinctUntilChanged.
     */
    fun recalculateApplicationBadgeCount() {
        applicationBadge.onNext(
            EkoSharedPreferencesSingleWrapper.cardBadgeCount() +
                EkoSharedPreferencesSingleWrapper.formBadgeCount() +
                EkoSharedPreferencesSingleWrapper.taskBadgeCount() +
                EkoSharedPreferencesSingleWrapper.workflowBadgeCount() +
                EkoSharedPreferencesSingleWrapper.discoverBadgeCount() +
                EkoSharedPreferencesSingleWrapper.clientMenuBadgeCount()
        )
    }

    @Synchronized
    fun subscribe() {
        // Returns while a stream is live, so repeated calls don't stack. After unsubscribe the
        // field is null, null?.isDisposed is null rather than false, and the merge is built again.
        if (disposable?.isDisposed == false) return
        val counts = listOf(
            EkoSharedPreferences.cardBadgeCount(),
            EkoSharedPreferences.formBadgeCount(),
            EkoSharedPreferences.taskBadgeCount(),
            EkoSharedPreferences.workflowBadgeCount(),
            EkoSharedPreferences.discoverBadgeCount(),
            EkoSharedPreferences.clientMenuBadgeCount()
        ).map { RxJavaInterop.toV2Observable(it.asObservable()) }
        // An emission from any one count sets off a full recalculation; errors go to an empty
        // handler.
        disposable = Observable.merge(counts).subscribe({ recalculateApplicationBadgeCount() }, {})
    }

    @Synchronized
    fun unsubscribe() {
        disposable?.dispose()
        // Nulling the field lets the next subscribe build a fresh stream.
        disposable = null
    }

    companion object {
        private val instance = BadgesSingleton()

        @JvmStatic
        fun getInstance(): BadgesSingleton = instance
    }
}
