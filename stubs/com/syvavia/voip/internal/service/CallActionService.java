// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): receives the taps on the buttons of a call notification.
package com.syvavia.voip.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvavia.voip.internal.event.local.LocalEventSubject;
import com.syvavia.voip.internal.state.consumer.action.CallAction;

/** Turns a notification button ("call_action" of call "call_id") into a local call event. */
public class CallActionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            CallAction action = CallAction.fromActionName(intent.getStringExtra("call_action"));
            String callId = intent.getStringExtra("call_id");
            if (action != null && callId != null) {
                LocalEventSubject.get().onNext(action.getEvent(), callId);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
