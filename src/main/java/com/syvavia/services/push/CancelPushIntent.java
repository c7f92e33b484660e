package com.syvavia.services.push;

import android.content.Context;
import android.content.Intent;

/**
 * Sent when the user dismisses a notification: CancelPushReceiver then forgets the notification's
 * message history.
 */
public class CancelPushIntent extends Intent {

    public static final String EXTRA_KEY = "com.syvavia.services.push.EXTRA_KEY";

    public CancelPushIntent(Context context, String key) {
        super(context, CancelPushReceiver.class);
        putExtra(EXTRA_KEY, key);
    }
}
