package com.elvivik.socialcloud.sdk.video.data.stream

/**
 * Whether the network offers live video streams and their recording, as configured for this app.
 * The settings come from the system properties amity.stream.enabled and amity.stream.recording
 * (both off unless set to "true").
 */
class StreamFunction {

    val isLiveStreamEnabled: Boolean = System.getProperty("amity.stream.enabled") == "true"

    val isRecordingEnabled: Boolean = System.getProperty("amity.stream.recording") == "true"
}
