/*
 * Observes the process lifecycle: each callback first emits a LifecycleEvent on subject and then
 * starts or stops work tied to that phase. Resume and pause control the connectivity toast stream,
 * and start and stop control the socket, MQTT and force-update subscriptions. Stopping also
 * flushes analytics, clears the KMS cache and, after a short delay, disconnects the socket unless
 * a call is active. Every subscription is kept in a field so that the opposite callback can
 * dispose it.
 */
package com.syvavia.application.lifecycle

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.App.EkoAnalytics
import com.syvavia.App.LifecycleEvent
import com.syvavia.Receivers.NotificationBuilder
import com.syvavia.api.EkoClientProperties
import com.syvavia.application.ApplicationDomain
import com.syvavia.application.ApplicationState
import com.syvavia.common.rx.NoAction
import com.syvavia.common.util.InternetConnection
import com.syvavia.common.util.InternetConnection.Status
import com.syvavia.common.voip.EkoVoip
import com.syvavia.core.domain.network.NetworkDisconnectionReason
import com.syvavia.core.domain.socket.action.SocketReconnectionStatus
import com.syvavia.crypto.kms.KMS
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.eko.R
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.feature.authorized.forceupdate.ForceUpgradeIntent
import com.syvavia.network.connection.NetworkConnectionErrorConsumer
import com.syvavia.notification.BadgesSingleton
import com.syvavia.rx.ErrorConsumer
import com.syvavia.service.logging.Analyzer

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ApplicationLifecycleObserver @Inject constructor(
    private val domain: ApplicationDomain
) : LifecycleObserver {

    /**
     * Each callback emits here before doing its other work; as a PublishSubject, it gives
     * subscribers only the events sent after they subscribe.
     */
    val subject: PublishSubject<LifecycleEvent> = PublishSubject.create()
    /**
     * A new subscription is made on each resume and disposed on pause.
     */
    private var internetConnectionDisposable: Disposable? = null
    /**
     * This field and the four below it are set in onMoveToForeground and disposed in
     * onMoveToBackground; they are not set back to null, and disposing an already disposed
     * Disposable has no effect.
     */
    private var socketReconnectionDisposable: Disposable? = null
    private var socketConnectionDisposable: Disposable? = null
    private var mqttReconnectionDisposable: Disposable? = null
    private var mqttDebugDisposable: Disposable? = null
    private var forceUpdateResultDisposable: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
        subject.onNext(LifecycleEvent.APP_WAS_RESUMED)
        InternetConnection.register(Eko.get())
        internetConnectionDisposable = connectionBarSubscription()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPaused() {
        subject.onNext(LifecycleEvent.APP_WAS_PAUSED)
        InternetConnection.unregister(Eko.get())
        // The check covers a pause that arrives before any resume has set the field.
        if (internetConnectionDisposable != null) {
            internetConnectionDisposable!!.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        subject.onNext(LifecycleEvent.APP_WENT_TO_FOREGROUND)
        BadgesSingleton.getInstance().subscribe()
        NotificationBuilder.clearThreads()
        socketReconnectionDisposable = socketReconnectionSubscription()
        mqttReconnectionDisposable = mqttReconnectionSubscription()
        socketConnectionDisposable = socketConnectionSubscription()
        mqttDebugDisposable = mqttDebugSubscription()
        forceUpdateResultDisposable = forceUpdateResultSubscription()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        subject.onNext(LifecycleEvent.APP_WENT_TO_BACKGROUND)

        //Send any analytics events we have
        EkoAnalytics.getInstance().flush()
        // Cleared each time the app goes to the background, along with the badge unsubscription
        // below.
        KMS.get().clearCache()
        BadgesSingleton.getInstance().unsubscribe()
        if (socketReconnectionDisposable != null) {
            socketReconnectionDisposable!!.dispose()
        }
        if (mqttReconnectionDisposable != null) {
            mqttReconnectionDisposable!!.dispose()
        }
        if (socketConnectionDisposable != null) {
            socketConnectionDisposable!!.dispose()
        }
        if (mqttDebugDisposable != null) {
            mqttDebugDisposable!!.dispose()
        }
        if (forceUpdateResultDisposable != null) {
            forceUpdateResultDisposable!!.dispose()
        }
        // Keep the socket open while a call is active
        Single.timer(Settings.SocketDisconnectionDelayInMs, TimeUnit.MILLISECONDS).flatMap {
            EkoVoip.hasActiveCall().firstOrError()
        }.flatMapCompletable { hasActiveCall: Boolean ->
            if (hasActiveCall) {
                Completable.complete()
            } else {
                disconnect()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            NoAction(), ErrorConsumer()
        )
    }

    private fun disconnect(): Completable {
        // Reads the auth state once and hands it to the method below, which makes the decision.
        return domain.authIsAuthenticated.execute().flatMapCompletable { isAuthenticated: Boolean ->
            disconnectSocketIfAuthenticated(isAuthenticated)
        }
    }

    private fun disconnectSocketIfAuthenticated(isAuthenticated: Boolean): Completable {
        // Foreground is checked again because the app may have come back during the delay; in that
        // case, or when no user is signed in, nothing is disconnected.
        return if (isAuthenticated && !ApplicationState.foreground()) {
            domain.socketDisconnect.execute(NetworkDisconnectionReason.APP_MOVED_BACKGROUND)
                .ignoreElement()
        } else {
            Completable.complete()
        }
    }

    private fun connectionBarSubscription(): Disposable {
        // Pairing each status with itself and then scanning gives (previous, current): Connected
        // then Disconnected gives (Connected, Disconnected), which passes the filter and shows the
        // toast. The first emission stays as (s, s), and a repeated status gives equal halves, so
        // neither one gets through.
        return InternetConnection.asFlowable().map {
            Pair(it, it)
        }.scan { first: Pair<Status, Status>, second: Pair<Status, Status> ->
            Pair(
                first.second, second.first
            )
        }.filter {
            it.first != it.second
        }.subscribe(
            InternetConnectionConsumer()
        )
    }

    inner class InternetConnectionConsumer :
        Consumer<Pair<Status?, Status?>?> {
        override fun accept(t: Pair<Status?, Status?>?) {
            val connected = Eko.get().getString(R.string.general_connected_status)
            val disconnected =
                Eko.get().getString(R.string.general_no_internet_connection)
            // Only a Connected current status shows the connected text; a null pair or any other
            // status shows the no-connection text.
            val message = if (t?.second == Status.Connected) connected else disconnected
            val toast = Toast.makeText(Eko.get(), message, Toast.LENGTH_SHORT)
            // Places the toast at the bottom, raised 120 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 120)
            toast.show()
        }
    }

    private fun socketReconnectionSubscription(): Disposable {
        // Each reconnection status goes to onReconnected, and only INVALID_TOKEN leads to any
        // action.
        return domain.socketReconnectOnFailure.execute(EkoClientProperties()).subscribe(
            { status: SocketReconnectionStatus -> onReconnected(status) }, ErrorConsumer()
        )
    }

    private fun mqttReconnectionSubscription(): Disposable {
        // Subscribing is enough to keep reconnection running; the emitted values are ignored.
        return domain.mqttReconnectOnFailure.execute().subscribe(
            {}, ErrorConsumer()
        )
    }

    private fun mqttDebugSubscription(): Disposable {
        return domain.mqttOnMessageDebug.execute()
            .filter { EkoSharedPreferencesSingleWrapper.mqttToastEnable() }
            .subscribe(
                { showMQTTDebugToast() }, ErrorConsumer()
            )
    }

    private fun forceUpdateResultSubscription(): Disposable {
        // Wraps the preference's RxJava 1 observable as an RxJava 2 Flowable; distinctUntilChanged
        // keeps an unchanged result from opening the page again, and results that are not required
        // are dropped.
        return RxJavaInterop.toV2Flowable(EkoSharedPreferences.forceUpdateResult().asObservable())
            .distinctUntilChanged()
            .filter { result: ForceUpdateResult -> result.isRequired }
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                { result: ForceUpdateResult -> navigateToForceUpdatePage(result) }, ErrorConsumer()
            )
    }

    private fun onReconnected(status: SocketReconnectionStatus) {
        if (status == SocketReconnectionStatus.INVALID_TOKEN) {
            // The bundle is built before logout runs, so it carries the user id read at that
            // moment.
            Analyzer.Service.with(Eko.get()).report("force_logout", forceLogoutBundle())
            AccountManagerV2.logout()
        }
    }

    private fun socketConnectionSubscription(): Disposable {
        return domain.socketConnect.execute(
            EkoClientProperties()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            NoAction(), NetworkConnectionErrorConsumer()
        )
    }

    private fun forceLogoutBundle(): Bundle {
        val params = Bundle()
        params.putString("user_id", EkoSharedPreferencesSingleWrapper.myUserId())
        return params
    }

    object Settings {
        /**
         * Delay before the background disconnect check in onMoveToBackground.
         */
        const val SocketDisconnectionDelayInMs = 700L
    }

    private fun showMQTTDebugToast() {
        val toast = Toast.makeText(
            Eko.get(),
            "\uD83D\uDD34",
            Toast.LENGTH_SHORT
        )
        toast.show()
        // Cancels the toast after 400 ms, which is shorter than LENGTH_SHORT; the no-argument
        // Handler uses the looper of the calling thread.
        Handler().postDelayed({ toast.cancel() }, 400)
    }

    private fun navigateToForceUpdatePage(forceUpdateResult: ForceUpdateResult) {
        val intent = ForceUpgradeIntent(Eko.get()).setLink(forceUpdateResult.link)
            .setMessage(forceUpdateResult.message)
        // Needed because the activity is started from the application context and not from an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Eko.get().startActivity(intent)
    }
}
