/*
 * Reconnects the socket on connectivity broadcasts when the device looks online, the app is in the
 * foreground and the user is authenticated. Each qualifying broadcast builds a fresh Dagger
 * component to fill the two injected fields. It then checks authentication and connects only if
 * the user is signed in. Broadcasts that fail the online or foreground check skip injection
 * entirely.
 */
package com.syvavia.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.rx.NoAction
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.network.connection.NetworkConnectionErrorConsumer
import io.reactivex.Completable
import javax.inject.Inject

class NetworkStateReceiver : BroadcastReceiver() {

    @Inject
    lateinit var isUserAuthenticatedUC: AuthIsAuthenticated

    @Inject
    lateinit var socketConnect: SocketConnect

    override fun onReceive(context: Context, intent: Intent): Unit {
        if (deviceOnline(context)) {
            // Both fields are lateinit and set only here, so this must run before
            // subscribeToConnection or reading them throws.
            injectDependencies()
            subscribeToConnection()
        }
    }

    private fun injectDependencies() {
        DaggerNetworkStateComponent.factory()
            .create(Eko.app() as android.app.Application, EkoClientProperties(), NetUtil.getOkHttpClient())
            .inject(this)
    }

    private fun subscribeToConnection() {
        isUserAuthenticatedUC.execute()
            .flatMapCompletable { isAuthenticated ->
                connectionCompletable(isAuthenticated)
            }
            .subscribe(
                NoAction(),
                NetworkConnectionErrorConsumer()
            )
    }

    /**
     * Unauthenticated users complete immediately without any socket connect.
     */
    private fun connectionCompletable(isAuthenticated: Boolean): Completable {
        return if (isAuthenticated) {
            socketConnect.execute(EkoClientProperties())
        } else {
            Completable.complete()
        }
    }

    /**
     * Both conditions must hold: a connected network while the app is in the background still
     * returns false.
     */
    private fun deviceOnline(context: Context): Boolean {
        return isOnline(
            context
        ) && !Eko.getLifecycle().isAppInBackground
    }

    private fun isOnline(context: Context): Boolean {
        // A null manager or a null active network info falls back to true, so the device then
        // counts as online.
        return connectivityManager(context)?.activeNetworkInfo?.isConnected ?: true
    }

    private fun connectivityManager(context: Context): ConnectivityManager? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
}
