package com.elvivik.socialcloud.sdk.video

import com.elvivik.socialcloud.sdk.streamapi.AmityClientConfiguration

/**
 * Entry point of live-stream playback: set up once with the core client's configuration
 * (whether live streams and recordings are available for this network).
 */
object AmityStreamPlayerClient {

    @Volatile
    private var configuration: AmityClientConfiguration? = null

    @JvmStatic
    fun setup(configuration: AmityClientConfiguration) {
        this.configuration = configuration
    }

    /** Whether playback is set up and live streams are enabled. */
    @JvmStatic
    fun isEnabled(): Boolean = configuration?.streamFunction?.isLiveStreamEnabled == true

    /** Whether recorded streams can be played. */
    @JvmStatic
    fun isRecordingEnabled(): Boolean = configuration?.streamFunction?.isRecordingEnabled == true

    @JvmStatic
    fun getConfiguration(): AmityClientConfiguration? = configuration
}
