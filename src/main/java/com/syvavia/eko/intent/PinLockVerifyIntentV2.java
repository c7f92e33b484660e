package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.crypto.PinLockVerifyActivity;

/** Asks for the PIN before the app shows anything. */
public class PinLockVerifyIntentV2 extends EkoIntent {
    public PinLockVerifyIntentV2(Context context) {
        super(context, PinLockVerifyActivity.class);
    }
}
