package com.syvavia.ekosdk.internal.init

import android.content.Context
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import com.elvivik.socialcloud.sdk.log.AmityLog

/**
 * Starts the chat SDK with the app: the application context and the SDK's two databases (its
 * settings and the logged-in user's data). Called once at app start (SocialCloudStartupInitializer);
 * AmityCoreClient.setup does nothing before it.
 */
object EkoSdkInitProvider {

    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (initialized) {
            return
        }
        AppContext.init(context)
        EkoDatabase.init(AppContext.get())
        try {
            UserDatabase.init(AppContext.get())
        } catch (e: RuntimeException) {
            // The user-data database could not be opened (e.g. its Room implementation is not in
            // the build): the app still starts, and the chat screens report the SDK unavailable.
            AmityLog.e(e)
        }
        initialized = true
    }
}
