package com.syvavia.services.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears the history of the notification a CancelPushIntent names.
 */
public class CancelPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotification.History.clear(context, intent.getStringExtra(CancelPushIntent.EXTRA_KEY));
    }
}
