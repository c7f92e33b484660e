/*
 * Contract for a push provider that stores a device token asynchronously.
 */
package com.elvivik.socialcloud.sdk.push;

import io.reactivex.rxjava3.core.Completable;

public interface PushService {
   Completable setup(String token);
}
