/*
 * Declares the push-registration storage operations: saving FCM or Baidu credentials and streaming
 * whether a registered config exists.
 */
package com.elvivik.socialcloud.sdk.push;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

public interface EkoPushContract {
   Completable insertBaiduApiKey(String baiduApiKey);

   Completable insertFcmToken(String fcmToken);

   Completable updateBaiduToken(String baiduPushUserId, String baiduPushChannelId, String baiduPushVersion);

   Flowable<Boolean> hasRegisteredConfig();
}
