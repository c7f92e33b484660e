// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): keeps a call alive in the foreground while it rings or runs.
package com.syvavia.voip.internal.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the call's notification ("call_notification"), it runs in the foreground showing
 * that notification; started with "stop_self" it leaves the foreground and stops.
 */
public class CallService extends Service {

    private static final int NOTIFICATION_ID = 0x5601;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getBooleanExtra("stop_self", false)) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        Notification notification = intent.getParcelableExtra("call_notification");
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
