package com.syvavia.suspension

import android.content.Context
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.syvavia.App.Eko

/**
 * The user's suspension as the server last reported it: when that report came (epoch ms), so a
 * suspension screen can tell whether it is still current.
 */
object SuspendedUser {

    private const val PREFERENCES = "com.syvavia.suspension"
    private const val LAST_UPDATE = "last_update"

    fun lastUpdate(): Preference<Long> =
        RxSharedPreferences.create(Eko.get().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
            .getLong(LAST_UPDATE, 0L)
}
