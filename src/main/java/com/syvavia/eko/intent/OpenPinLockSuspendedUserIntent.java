package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Tells a user whose account is suspended that the PIN lock can't open the app.
 * The screen is found by the action PIN_LOCK_SUSPENDED_USER (an intent-filter of the app's manifest).
 */
public class OpenPinLockSuspendedUserIntent extends EkoIntent {

    public static final String ACTION_PIN_LOCK_SUSPENDED_USER = ACTION + "PIN_LOCK_SUSPENDED_USER";

    public OpenPinLockSuspendedUserIntent(Context context) {
        super(ACTION_PIN_LOCK_SUSPENDED_USER);
        setPackage(context.getPackageName());
    }
}
