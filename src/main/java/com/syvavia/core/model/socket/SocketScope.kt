package com.syvavia.core.model.socket

import android.app.Application
import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.syvavia.service.mqtt.MQTTManager
import com.syvavia.service.socket.RxSocketProvider
import dagger.Module
import dagger.Provides

/**
 * The socket model's parts. The socket manager and the MQTT manager are process-wide, so every
 * component built from this module talks over the same connections.
 */
@Module
class SocketScope {

    @Provides
    fun remote(): SocketRemote = SocketRemote(RxSocketProvider.getManager())

    @Provides
    fun event(application: Application): SocketLiveEvent = SocketLiveEvent(mqttManager(application))

    @Provides
    fun preferences(application: Application): SocketPreferenceStore =
        SocketPreferenceStore(RxSharedPreferences.create(application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)))

    companion object {
        private const val PREFERENCES = "socket_preferences"

        @Volatile
        private var mqtt: MQTTManager? = null

        /** The one MQTT manager of the app. */
        @JvmStatic
        fun mqttManager(application: Application): MQTTManager =
            mqtt ?: synchronized(this) {
                mqtt ?: MQTTManager(application.applicationContext).also { mqtt = it }
            }
    }
}
