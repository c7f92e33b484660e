package com.syvavia.ekosdk;

import org.joda.time.DateTime;

/**
 * A public model the SDK hands out (channel, message, ...): identified by [uniqueId] and versioned
 * by [updatedAt], so that lists can tell new objects from changed ones.
 */
public interface ReactorObject {

    String uniqueId();

    DateTime updatedAt();
}
