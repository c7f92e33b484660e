// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): background work of the SDK.
package com.syvavia.voip.internal.socket.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** A job the call consumers hand to WorkManager, with its input data. */
public abstract class VoipWorker extends Worker {

    public VoipWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }
}
