package com.elvivik.socialcloud.sdk.push;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * FCM messaging implementation. Register to send push notification via Google's FCM.
 */
public class AmityFcm implements PushService {
   /**
    * Construction goes only through create().
    */
   private AmityFcm() {
   }

   /**
    * @return a new instance of {@link AmityFcm}
    */
   public static AmityFcm create() {
      return new AmityFcm();
   }

   /**
    * Stores the FCM token; returns a Completable that never completes when push is not initialized.
    */
   @Override
   public Completable setup(String token) {
      if (!PushInitProvider.isInitialized()) return Completable.never();
      // The token insert is moved to the io scheduler, so subscribing does not run it on the
      // calling thread.
      return EkoPushContractWrapper.getInstance()
         .getPushContract()
         .insertFcmToken(token)
         .subscribeOn(Schedulers.io());
   }
}
