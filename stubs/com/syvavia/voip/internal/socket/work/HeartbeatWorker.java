// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): tells the call server the call is still alive.
package com.syvavia.voip.internal.socket.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import timber.log.Timber;

/**
 * Sends one heartbeat for call "call_id" of session "voip_id". This stand-in has no call server to
 * reach: it records the beat and succeeds (fails without a call id).
 */
public class HeartbeatWorker extends VoipWorker {

    public HeartbeatWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String callId = getInputData().getString("call_id");
        String voipId = getInputData().getString("voip_id");
        if (callId == null) {
            return Result.failure();
        }
        Timber.tag("voip_tree").i("heartbeat call=%s voip=%s", callId, voipId);
        return Result.success();
    }
}
