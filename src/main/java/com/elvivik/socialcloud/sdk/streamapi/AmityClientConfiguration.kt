package com.elvivik.socialcloud.sdk.streamapi

import com.elvivik.socialcloud.sdk.video.data.stream.StreamFunction

/** The SDK client's configuration: what the network's video streaming offers. */
class AmityClientConfiguration(val streamFunction: StreamFunction)
