package com.syvavia.eko.intent;

import android.content.Context;

/**
 * Opens the composer of a broadcast message.
 * The screen is found by the action BROADCAST (an intent-filter of the app's manifest).
 */
public class OpenBroadcastIntent extends EkoIntent {

    public static final String ACTION_BROADCAST = ACTION + "BROADCAST";

    public OpenBroadcastIntent(Context context) {
        super(ACTION_BROADCAST);
        setPackage(context.getPackageName());
    }
}
