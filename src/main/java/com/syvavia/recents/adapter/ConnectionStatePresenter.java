package com.syvavia.recents.adapter;

import androidx.lifecycle.LifecycleOwner;

import com.syvavia.eko.Activities.ConnectionStateController;
import com.syvavia.network.s.RxSocketConnectionState;

/**
 * Something that follows the socket connection: its {@link ConnectionStateController} turns the
 * connection state into calls of {@link #onFirstConnection()}, {@link #onReconnected()} and
 * {@link #onDisconnected()} while {@link #getLifecycleOwner()} is active.
 */
public interface ConnectionStatePresenter {

    LifecycleOwner getLifecycleOwner();

    ConnectionStateController getConnectionStateListener();

    default void onFirstConnection() {
    }

    default void onReconnected() {
    }

    default void onDisconnected() {
    }

    /** Starts following the connection state, for as long as the lifecycle owner lives. */
    default void observeConnectionStateChanges() {
        RxSocketConnectionState.INSTANCE.observe(getLifecycleOwner(), getConnectionStateListener());
    }
}
