package com.syvavia.eko.intent;

import android.content.Context;


/** Asks for the PIN before the app shows anything. */
public class PinLockVerifyIntentV2 extends EkoIntent {
    public PinLockVerifyIntentV2(Context context) {
        super(ACTION + "PIN_LOCK_VERIFY");
        setClassName(context, Screens.name("crypto.PinLockVerifyActivity"));
    }
}
