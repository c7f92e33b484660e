package com.elvivik.socialcloud.sdk.push

import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider

/** Whether the SDK's push part can be used: it is ready once the SDK is initialized. */
object PushInitProvider {

    @JvmStatic
    fun isInitialized(): Boolean = EkoSdkInitProvider.isInitialized()
}
