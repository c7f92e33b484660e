/*
 * Push provider backed by Firebase Cloud Messaging, registered under the id "sns". The current
 * token and the last token sent to the server are kept in a private preferences file named after
 * this class. saveToken fills the first, markLastTokenAsRegistered copies it into the second, and
 * shouldRegister compares the two to decide whether a new registration is due.
 */
package com.syvavia.services.push.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.services.push.PushNotification;
import com.syvavia.services.push.PushProvider;
import com.google.common.base.Objects;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class FcmPushProvider implements PushProvider {

    private static final String FCM_TOKEN_STORE = FcmPushProvider.class.getName();
    private static final String FCM_TOKEN_KEY = "com.syvavia.push.fcm.FCM_TOKEN_KEY";
    private Context context;

    public FcmPushProvider(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getId() {
        return "sns";
    }

    @Override
    public Observable<String> getToken() {
        // Reads the store when called; an empty string means no token has been saved yet.
        return Observable.just(getTokenStore(context).getString(FCM_TOKEN_KEY, ""));
    }

    @Override
    public String getName() {
        return "Firebase Cloud Messaging";
    }

    @Override
    public Observable<String> getLastRegisteredToken() {
        return Observable.just(getTokenStore(context).getString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", ""));
    }

    @Override
    public Observable<Boolean> shouldRegister() {
        // Both sources emit once, so zip emits a single answer: stored "abc" with last "" gives
        // true, and after markLastTokenAsRegistered both are "abc" and it gives false.
        return Observable.zip(getToken(), getLastRegisteredToken(), (token, lastToken) -> {
            if (token == null) {
                return false;
            } else if (lastToken == null) {
                return true;
            } else {
                return !Objects.equal(token, lastToken);
            }
        });
    }

    @Override
    public Completable markLastTokenAsRegistered() {
        // The token is read when this method is called but written only when the Completable is
        // subscribed.
        return getToken().flatMapCompletable(token -> {
            return Completable.fromAction(() -> {
                getTokenStore(context).edit().putString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", token).apply();
            });
        });
    }

    @Override
    public void clearLastRegisteredToken() {
        // Putting null through the editor removes the key, so the last token then reads as "" and
        // shouldRegister reports true while a token is stored.
        getTokenStore(context).edit().putString("com.syvavia.push.LAST_REGISTERED_TOKEN_KEY", null).apply();
    }

    private static SharedPreferences getTokenStore(Context context) {
        return context.getSharedPreferences(FCM_TOKEN_STORE, Context.MODE_PRIVATE);
    }

    /**
     * Fetches the current Firebase cloud messaging token, stores it and registers this provider
     */
    public static void saveToken(final Context context) {
        // The token arrives asynchronously; an empty one is ignored.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener((token) -> {
            if (!token.isEmpty()) {
                getTokenStore(context).edit().putString(FCM_TOKEN_KEY, token).apply();
                // Registering replaces any provider already held under "sns".
                PushNotification.register(new FcmPushProvider(context));
            }
        });
    }
}
