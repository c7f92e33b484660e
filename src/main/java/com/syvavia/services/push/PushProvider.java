package com.syvavia.services.push;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * A push service (Firebase, Pushy, ...) the device receives pushes through: its device token, and
 * the token last registered with the app server, so a token is registered only when it changed.
 */
public interface PushProvider {

    Context getContext();

    /** The id the app server knows the provider by. */
    String getId();

    /** The device's current token. */
    Observable<String> getToken();

    String getName();

    Observable<String> getLastRegisteredToken();

    /** Whether the current token still has to be registered. */
    Observable<Boolean> shouldRegister();

    /** Records the current token as registered. */
    Completable markLastTokenAsRegistered();

    void clearLastRegisteredToken();
}
