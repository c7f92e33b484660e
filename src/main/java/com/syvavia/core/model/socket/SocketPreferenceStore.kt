/*
 * Persists two longs in shared preferences: when a connection attempt started and the measured
 * server clock offset. Saving the offset reads the stored attempt time, so
 * saveLastConnectionAttemptTime must run first for a valid measurement.
 */
package com.syvavia.core.model.socket

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.Completable
import io.reactivex.Single

class SocketPreferenceStore(private val sharedPreferences: RxSharedPreferences) {

    fun lastConnectionAttemptTime(): Single<Long> {
        // Takes the current value once and defaults to 0 when nothing was saved.
        return sharedPreferences.getLong("lastConnectionAttemptTime", 0L)
            .asObservable()
            .firstOrError()
    }

    fun saveLastConnectionAttemptTime(lastConnectionAttemptTime: Long): Completable {
        return Completable.fromCallable { sharedPreferences.getLong("lastConnectionAttemptTime").set(lastConnectionAttemptTime) }
    }

    fun serverTimeDifference(): Single<Long> {
        return sharedPreferences.getLong("serverTimeDifference", 0L)
            .asObservable()
            .firstOrError()
    }

    fun saveServerTimeDifference(serverTime: Long): Completable {
        return lastConnectionAttemptTime()
            .flatMapCompletable { lastConnectionAttemptTime -> Completable.fromCallable { sharedPreferences.getLong("serverTimeDifference").set(serverTimeDifference(serverTime, lastConnectionAttemptTime)) } }
    }

    // Offset of the server clock from the midpoint between the connection attempt and now
    private fun serverTimeDifference(serverTime: Long, lastConnectionAttemptTime: Long): Long {
        // With attempt 1000, now 3000 and server 5000, the midpoint is 2000 and the result is
        // 3000. With no saved attempt the midpoint is half of now, and the double result is
        // truncated toward zero.
        return (serverTime - System.currentTimeMillis() * 0.5 - lastConnectionAttemptTime * 0.5).toLong()
    }
}
