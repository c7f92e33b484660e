package com.syvavia.thread_.activity;

import android.app.Application;

import com.syvavia.core.ClientProperties;

/**
 * Gives the thread screen its socket live events. Implemented by DaggerThreadComponent (already in
 * the tree, generated from this component with core.model.socket.SocketScope as its module).
 */
public interface ThreadComponent {

    void inject(ThreadActivity activity);

    interface Factory {
        ThreadComponent create(Application application, ClientProperties clientProperties);
    }
}
