package com.syvavia.services.push;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the app (a local broadcast with ACTION and the notification key) that a notification's
 * history was cleared.
 */
public final class PushHistoryClearedReceiver {

    public static final String ACTION = "com.syvavia.services.push.PUSH_HISTORY_CLEARED";
    public static final String EXTRA_KEY = "key";

    private PushHistoryClearedReceiver() {
    }

    public static void dispatch(Context context, String key) {
        Intent intent = new Intent(ACTION).putExtra(EXTRA_KEY, key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
