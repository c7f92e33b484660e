package com.syvavia.ekosdk.internal.api.event

import com.elvivik.socialcloud.sdk.log.AmityLog
import java.util.Arrays

/**
 * The server's notice that a live video stream started. Live streams are not kept by the SDK in
 * this app, so the notice is only logged.
 */
class StreamDidStartListener : SocketEventListener {

    override val event: String = "v3.video-streaming.didStart"

    override fun call(vararg args: Any?) {
        AmityLog.tag(TAG).d("%s: %s", event, Arrays.deepToString(args))
    }

    companion object {
        private const val TAG = "AmityStream"
    }
}
