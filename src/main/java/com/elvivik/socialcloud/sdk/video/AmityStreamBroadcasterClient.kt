package com.elvivik.socialcloud.sdk.video

import com.elvivik.socialcloud.sdk.streamapi.AmityClientConfiguration

/**
 * Entry point of live-stream broadcasting: set up once with the core client's configuration
 * (whether live streams and recording are enabled for this network).
 */
object AmityStreamBroadcasterClient {

    @Volatile
    private var configuration: AmityClientConfiguration? = null

    @JvmStatic
    fun setup(configuration: AmityClientConfiguration) {
        this.configuration = configuration
    }

    /** Whether broadcasting is set up and live streams are enabled. */
    @JvmStatic
    fun isEnabled(): Boolean = configuration?.streamFunction?.isLiveStreamEnabled == true

    @JvmStatic
    fun getConfiguration(): AmityClientConfiguration? = configuration
}
