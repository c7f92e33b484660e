package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Tells a user whose PIN lock is suspended (setSuspensionTime: for how long, in ms) that it can't open the app.
 * The screen is found by the action PIN_LOCK_SUSPENDED_USER (an intent-filter of the app's manifest).
 */
public class OpenPinLockSuspendedUserIntent extends EkoIntent {

    public static final String ACTION_PIN_LOCK_SUSPENDED_USER = ACTION + "PIN_LOCK_SUSPENDED_USER";

    public OpenPinLockSuspendedUserIntent(Context context) {
        super(ACTION_PIN_LOCK_SUSPENDED_USER);
        setPackage(context.getPackageName());
    }

    private static final String EXTRA_SUSPENSION_TIME = EXTRA + "pin.lock.suspension.time";

    public OpenPinLockSuspendedUserIntent setSuspensionTime(long millis) {
        putExtra(EXTRA_SUSPENSION_TIME, millis);
        return this;
    }

    public static long getSuspensionTime(android.content.Intent intent) {
        return intent.getLongExtra(EXTRA_SUSPENSION_TIME, 0L);
    }
}
