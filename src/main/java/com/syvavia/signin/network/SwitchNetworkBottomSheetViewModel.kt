package com.syvavia.signin.network

import android.content.Context
import android.content.Intent
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity

/**
 * What the network switcher does: the network the user last entered, entering another one
 * (signing in to it again through SignInAutoActivity), or adding one.
 */
class SwitchNetworkBottomSheetViewModel(private val preference: AuthTokenPreference) {

    /** The id of the network the user is in (last entered). */
    fun currentNetworkId(): String = preference.lastLoginNetwork().first ?: ""

    fun isCurrent(network: AuthNetwork): Boolean = network._id == currentNetworkId()

    /** Enters the network: signs in to it, then the home screen opens. */
    fun switchTo(context: Context, network: AuthNetwork) {
        context.startActivity(
            SignInAutoIntent(context)
                .setNetworkId(network._id)
                .setNetworkName(network.requireName())
                .setSuspendedNetwork(network.isSuspended)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun addNetwork(context: Context) {
        context.startActivity(Intent(context, SignInWorkspaceTrueActivity::class.java))
    }

    fun openPublicNetwork(context: Context) {
        context.startActivity(Intent(context, PublicNetworkActivity::class.java))
    }
}
