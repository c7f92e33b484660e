package com.elvivik.socialcloud.sdk.log;

public final class R {
   private R() {}

   public static final class bool {
      public static final int IS_HIDDEN_AMITY_LOG = 2131034112;

      private bool() {
      }
   }
}
