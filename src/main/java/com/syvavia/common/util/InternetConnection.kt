/*
 * Publishes connectivity changes as a stream. register attaches one shared NetworkCallback for a
 * default NetworkRequest. That callback's onAvailable and onLost push Connected and Disconnected
 * into a PublishSubject, which is read through asFlowable. Subscribers get only events that arrive
 * after they subscribe, not the current status. Because the same callback instance is used for
 * register and unregister, calls must alternate; ConnectivityManager rejects a second registration
 * or an unregister without a registration.
 */
package com.syvavia.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

object InternetConnection {

    enum class Status {
        Connected, Disconnected
    }

    private val subject: PublishSubject<Status> = PublishSubject.create()

    private val networkCallback = NetworkCallback()

    /**
     * Returns null when no ConnectivityManager is available.
     */
    fun register(context: Context) = connectivityManager(context)?.run {
        registerNetworkCallback(networkRequest(), networkCallback)
    }


    fun unregister(context: Context) = connectivityManager(context)?.run {
        unregisterNetworkCallback(networkCallback)
    }

    /**
     * LATEST keeps only the newest status for a slow consumer.
     */
    fun asFlowable(): Flowable<Status> = subject.toFlowable(BackpressureStrategy.LATEST)

    private fun connectivityManager(context: Context) =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private fun networkRequest() = NetworkRequest.Builder().build()

    private class NetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            super.onLost(network)
            subject.onNext(Status.Disconnected)
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            subject.onNext(Status.Connected)
        }
    }
}
